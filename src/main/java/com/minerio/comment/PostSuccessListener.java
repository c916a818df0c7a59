/*
 * Response handler for posting a comment. It shows a short toast on success, unless the fragment
 * has been destroyed.
 */
package com.minerio.comment;

import android.widget.Toast;

import com.minerio.util.ResponseCallback;

final class PostSuccessListener implements ResponseCallback {

	private RewardClaimedFragment fragment;

	PostSuccessListener(RewardClaimedFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(String response) {
		if (!fragment.destroyed) {
			// Uses the application context for the toast, taken from the still-attached activity.
			Toast.makeText(fragment.getActivity().getApplicationContext(), "发表成功",
					Toast.LENGTH_SHORT).show();
		}
	}
}
