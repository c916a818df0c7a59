/*
 * Click handler that asks the claim page to show its contact dialog; no comment is sent from here.
 */
package com.minerio.comment;

import android.view.View;

/**
 * 发表评论的单击响应器
 */
final class SubmitCommentClickListener implements View.OnClickListener {
	private CommentClaimedFragment claimPage;

	SubmitCommentClickListener(CommentClaimedFragment claimPage) {
		this.claimPage = claimPage;
	}

	@Override
	public final void onClick(View v) {
		claimPage.showContactDialog();
	}
}
