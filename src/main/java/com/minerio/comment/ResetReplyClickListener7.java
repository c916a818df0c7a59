/*
 * Send button: it submits the comment first, then clears the box and resets the reply target to a
 * top-level comment on the thumb.
 */
package com.minerio.comment;

import android.view.View;

final class ResetReplyClickListener7 implements View.OnClickListener {
	private ShoppingDetailFragment3 fragment;

	ResetReplyClickListener7(ShoppingDetailFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.submitComment();
		fragment.commentInput.setText("");
		fragment.commentInput.setHint("发表评论");
		fragment.replyPrefix = "";
		fragment.rootFoxeaId = fragment.thumb.foxeaId;
		fragment.rootCommentId = "0";
		fragment.replyTable = null;
	}

}
