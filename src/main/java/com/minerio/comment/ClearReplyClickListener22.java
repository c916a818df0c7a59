/*
 * Cancels a pending reply: it empties the input, restores the default hint, clears the reply
 * prefix and table, and targets the item's owner at root comment "0".
 */
package com.minerio.comment;

import android.view.View;

final class ClearReplyClickListener22 implements View.OnClickListener {
	
	private RewardDetailFragment page;
	
	ClearReplyClickListener22(RewardDetailFragment page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View view) {
		page.commentInput.setText("");
		page.commentInput.setHint("发表评论");
		page.replyPrefix = "";
		page.rootAccountId = page.thumb.foxeaId;
		page.rootCommentId = "0";
		page.replyTable = null;
	}

}
