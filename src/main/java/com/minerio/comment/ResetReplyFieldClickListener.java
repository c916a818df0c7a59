/*
 * Returns ShoppingDetailFragment2's input to its default state. It clears the text and prefix,
 * points rootUserId at item.foxeaId, sets rootCommentId to "0" and drops replyTable.
 */
package com.minerio.comment;

import android.view.View;

final class ResetReplyFieldClickListener implements View.OnClickListener {

	private ShoppingDetailFragment2 holder;

	ResetReplyFieldClickListener(ShoppingDetailFragment2 holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		holder.commentInput.setText("");
		holder.commentInput.setHint("发表评论");
		holder.replyPrefix = "";
		holder.rootUserId = holder.item.foxeaId;
		holder.rootCommentId = "0";
		holder.replyTable = null;
	}
}
