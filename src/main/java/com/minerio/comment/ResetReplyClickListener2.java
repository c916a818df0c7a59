/*
 * Restores the claim page's comment input to its default state. It clears the text and reply
 * prefix, resets the hint, targets the item owner with root comment "0", and forgets the reply
 * table.
 */
package com.minerio.comment;

import android.view.View;

/**
 * 恢复回复留言的默认选项的单击响应器
 */
final class ResetReplyClickListener2 implements View.OnClickListener {
	private CommentClaimedFragment claimPage;

	ResetReplyClickListener2(CommentClaimedFragment claimPage) {
		this.claimPage = claimPage;
	}

	@Override
	public final void onClick(View v) {
		claimPage.commentInput.setText("");
		claimPage.commentInput.setHint("发表评论");
		claimPage.replyPrefix = "";
		claimPage.rootAccountId = claimPage.item.foxeaId;
		claimPage.rootCommentId = "0";
		claimPage.replyTable = null;
	}
}
