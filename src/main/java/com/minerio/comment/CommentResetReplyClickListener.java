/*
 * Cancels a pending reply. It clears the typed text and restores the default hint and the
 * top-level target, with rootUserId set to the item's id, rootCommentId "0" and no replyTable.
 */
package com.minerio.comment;

import android.view.View;

final class CommentResetReplyClickListener implements View.OnClickListener {

	CommentResetReplyClickListener(ShoppingDetailFragment2 fragment) {
		this.fragment = fragment;
	}
	
	private ShoppingDetailFragment2 fragment;
	@Override
	public final void onClick(View v) {
		this.fragment.commentInput.setText("");
		this.fragment.commentInput.setHint("发表评论");
		this.fragment.replyPrefix = "";
		this.fragment.rootUserId = this.fragment.item.id;
		this.fragment.rootCommentId = "0";
		this.fragment.replyTable = null;
	}
}
