/*
 * Submits the pending comment, then resets the reply state to a plain comment on the item, with an
 * empty prefix and no reply table.
 */
package com.minerio.comment;

import android.view.View;

final class CancelReplyListener implements View.OnClickListener {
	private CommentClaimedFragment fragment;

	CancelReplyListener(CommentClaimedFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onClick(View v) {
		// Runs before the input and reply fields are cleared, so at the time of the call they
		// still hold the typed text and reply target.
		fragment.submitComment();
		fragment.commentInput.setText("");
		fragment.commentInput.setHint("发表评论");
		fragment.replyPrefix = "";
		fragment.rootAccountId = fragment.item.foxeaId;
		fragment.rootCommentId = "0";
		fragment.replyTable = null;
	}
}
