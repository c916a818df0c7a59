/*
 * Reacts to a successfully posted comment. It increments the thumb's comment count, rebuilds the
 * status text from the new count, notifies the list adapter if one is set and shows a posted
 * toast. Destroyed fragments and failed requests are ignored.
 */
package com.minerio.comment;

import android.widget.Toast;

import com.minerio.util.ResponseCallback;

final class ReplySubmitCallback implements ResponseCallback {
	private CommentFragment fragment;

	ReplySubmitCallback(CommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String responseText) {
		if (fragment.destroyed) {
			return;
		}

		// commentNum must be a decimal integer string or parseInt throws; e.g. "4" becomes "5" and
		// the text "5条评论".
		fragment.thumb.commentNum = (Integer.parseInt(fragment.thumb.commentNum) + 1)
				+ "";
		fragment.thumb.statusText = fragment.thumb.commentNum + "条评论";

		// Without an adapter the thumb data still changes; it only is not redrawn here.
		if (fragment.callback != null) {
			fragment.callback.notifyDataSetChanged();
		}

		Toast.makeText(fragment.getActivity().getApplicationContext(), "发表成功",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure() {
	}
}
