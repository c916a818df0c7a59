/*
 * After a comment post succeeds, shows a short toast through the application context unless the
 * fragment was destroyed first; a failed post gives no feedback here.
 */
package com.minerio.comment;

import android.widget.Toast;

import com.minerio.util.ResponseCallback;

final class PostCommentCallback implements ResponseCallback {

	private AccompanyDetailFragmentBase fragment;
	
	PostCommentCallback(AccompanyDetailFragmentBase fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(String result) {
		if (fragment.destroyed) {
			return;
		}
		
		Toast.makeText(fragment.getActivity().getApplicationContext(), "发表成功", Toast.LENGTH_SHORT).show();
	}

}
