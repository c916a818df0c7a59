/*
 * Resets the comment input and reply state of a CommentFragment, making the thumb's user the
 * target with root comment "0".
 */
package com.minerio.comment;

import android.view.View;

final class ResetReplyPanelListener implements View.OnClickListener {
	/**
	 * Despite its name, this field holds the fragment whose fields are reset.
	 */
	private CommentFragment replyInput;

	ResetReplyPanelListener(CommentFragment parent) {
		replyInput = parent;
	}

	@Override
	public final void onClick(View v) {
		replyInput.commentInput.setText("");
		replyInput.commentInput.setHint("发表评论");
		replyInput.replyPrefix = "";
		// This fragment uses rootUserId for the recipient.
		replyInput.rootUserId = replyInput.thumb.foxeaId;
		replyInput.rootCommentId = "0";
		replyInput.replyTable = null;
	}
}
