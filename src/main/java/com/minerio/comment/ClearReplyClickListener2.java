/*
 * Resets the claim page's comment box to a top-level comment. It clears the text and reply prefix,
 * restores the default hint, targets the item owner with root comment "0", and drops the reply
 * table.
 */
package com.minerio.comment;

import android.view.View;

/**
 * 恢复默认的回复留言的选项的单击响应器
 */
final class ClearReplyClickListener2 implements View.OnClickListener {
	private CommentClaimedFragment claimPage;

	ClearReplyClickListener2(CommentClaimedFragment claimPage) {
		this.claimPage = claimPage;
	}

	@Override
	public final void onClick(View arg0) {
		claimPage.commentInput.setText("");
		claimPage.commentInput.setHint("发表评论");
		claimPage.replyPrefix = "";
		claimPage.rootAccountId = claimPage.item.foxeaId;
		claimPage.rootCommentId = "0";
		claimPage.replyTable = null;
	}
}
