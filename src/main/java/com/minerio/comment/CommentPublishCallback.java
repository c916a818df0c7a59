/*
 * Confirms a published comment with a toast once the server answers. The body is not read, so any
 * successful reply counts; failures show nothing.
 */
package com.minerio.comment;

import android.widget.Toast;

import com.minerio.util.ResponseCallback;

final class CommentPublishCallback implements ResponseCallback {

	CommentPublishCallback(ShoppingDetailFragment2 fragment) {
		this.fragment = fragment;
	}
	
	private ShoppingDetailFragment2 fragment;
	@Override
	public void onFailure() {}

	@Override
	public void onSuccess(String responseString) {
		if (this.fragment.destroyed) {
			return;
		}
		Toast.makeText(this.fragment.getActivity().getApplicationContext(), "发表成功", Toast.LENGTH_SHORT).show();
	}
}
