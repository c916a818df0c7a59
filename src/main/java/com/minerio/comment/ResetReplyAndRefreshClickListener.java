package com.minerio.comment;

import android.view.View;

final class ResetReplyAndRefreshClickListener implements View.OnClickListener {

	ResetReplyAndRefreshClickListener(ShoppingDetailFragment2 fragment) {
		this.fragment = fragment;
	}
	
	private ShoppingDetailFragment2 fragment;
	@Override
	public final void onClick(View v) {
		// Runs before the reset so submitComment still sees the typed text and the reply target.
		this.fragment.submitComment();
		this.fragment.commentInput.setText("");
		this.fragment.commentInput.setHint("发表评论");
		this.fragment.replyPrefix = "";
		// Restores the top-level target: root is the item's author and comment id is "0".
		this.fragment.rootUserId = this.fragment.item.foxeaId;
		this.fragment.rootCommentId = "0";
		this.fragment.replyTable = null;
	}
}
