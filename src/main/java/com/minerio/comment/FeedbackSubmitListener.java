/*
 * Click handler that forwards each submit click to FeedbackFragment.submitFeedback, which does the
 * validation and posting.
 */
package com.minerio.comment;

import android.view.View;

final class FeedbackSubmitListener implements View.OnClickListener {
	private FeedbackFragment fragment;

	FeedbackSubmitListener(FeedbackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.submitFeedback();
	}
}
