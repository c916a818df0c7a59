/*
 * Shows a feedback-success toast when the request succeeds and the fragment is not destroyed. A
 * failure is silently ignored.
 */
package com.minerio.comment;

import android.widget.Toast;

import com.minerio.util.ResponseCallback;

final class FeedbackCallback2 implements ResponseCallback {

	private ErrandDetailFragment fragment;

	FeedbackCallback2(ErrandDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(String response) {
		if (!fragment.destroyed) {
			Toast.makeText(
					fragment.getActivity().getApplicationContext(),
					"反馈成功，谢谢亲", Toast.LENGTH_SHORT).show();
		}
	}
}
