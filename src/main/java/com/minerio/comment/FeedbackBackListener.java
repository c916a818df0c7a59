/*
 * Click handler that asks the FeedbackFragment's host activity to run its back action.
 */
package com.minerio.comment;

import android.view.View;

final class FeedbackBackListener implements View.OnClickListener {
	private FeedbackFragment fragment;

	FeedbackBackListener(FeedbackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.getActivity().onBackPressed();
	}
}
