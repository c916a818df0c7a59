/*
 * Handles the reply to a feedback post: on success it toasts thanks and goes back unless the
 * fragment was destroyed; failures are ignored.
 */
package com.minerio.comment;

import android.widget.Toast;

import com.minerio.util.ResponseCallback;

final class FeedbackCallback implements ResponseCallback {
	private FeedbackFragment fragment;

	FeedbackCallback(FeedbackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(final String response) {
		if (!fragment.destroyed) {
			Toast.makeText(fragment.getActivity().getApplicationContext(),
					"反馈成功，谢谢亲", Toast.LENGTH_SHORT).show();
			fragment.getActivity().onBackPressed();
		}
	}
}
