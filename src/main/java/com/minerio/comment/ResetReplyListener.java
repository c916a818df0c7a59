/*
 * Empties the comment input and sets the reply target back to the item's account, with root
 * comment "0" and no reply table.
 */
package com.minerio.comment;

import android.view.View;

final class ResetReplyListener implements View.OnClickListener {
	private CommentClaimedFragment fragment;

	ResetReplyListener(CommentClaimedFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onClick(View v) {
		fragment.commentInput.setText("");
		fragment.commentInput.setHint("发表评论");
		fragment.replyPrefix = "";
		// This fragment keeps the recipient in rootAccountId, taken from item rather than thumb.
		fragment.rootAccountId = fragment.item.foxeaId;
		fragment.rootCommentId = "0";
		fragment.replyTable = null;
	}
}
