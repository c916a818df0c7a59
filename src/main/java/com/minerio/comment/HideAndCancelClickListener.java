/*
 * Closes the claim page's menu panel, then asks the page to open its cancel-claim confirmation
 * dialog.
 */
package com.minerio.comment;

import android.view.View;

/**
 * 隐藏菜单并弹出取消对话框的单击响应器
 */
final class HideAndCancelClickListener implements View.OnClickListener {
	private CommentClaimedFragment claimPage;

	HideAndCancelClickListener(CommentClaimedFragment claimPage) {
		this.claimPage = claimPage;
	}

	@Override
	public final void onClick(View arg0) {
		claimPage.menuPanel.setVisibility(View.GONE);
		claimPage.showCancelDialog();
	}
}
