/*
 * Result handler for posting a comment: success shows a toast unless the fragment is already
 * destroyed, and failure is ignored without any feedback.
 */
package com.minerio.comment;

import android.widget.Toast;

import com.minerio.util.ResponseCallback;

final class CommentPostCallback implements ResponseCallback {
	private ShareDetailFragment fragment;

	CommentPostCallback(ShareDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(String response) {
		if (!fragment.destroyed)
			Toast.makeText(fragment.getActivity().getApplicationContext(), "发表成功", Toast.LENGTH_SHORT).show();
	}
}
