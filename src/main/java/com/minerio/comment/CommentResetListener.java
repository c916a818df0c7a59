/*
 * Submit handler that submits the comment through the owner, then clears the input, restores its
 * hint and resets the reply target to a top-level comment on the errand.
 */
package com.minerio.comment;

import android.view.View;

final class CommentResetListener implements View.OnClickListener {
	private AccompanyDetailFragmentBase owner;

	CommentResetListener(AccompanyDetailFragmentBase 自己) {
		owner = 自己;
	}

	@Override
	public final void onClick(View v) {
		owner.submitComment();
		owner.commentInput.setText("");
		owner.commentInput.setHint("发表评论");
		owner.replyPrefix = "";
		owner.rootFoxeaId = owner.item.foxeaId;
		owner.rootCommentId = "0";
		owner.replyTable = null;
	}
}
