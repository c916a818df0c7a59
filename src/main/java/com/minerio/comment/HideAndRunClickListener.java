/*
 * Ignores clicks that CommonUtil reports as double clicks. Otherwise it hides the claim page's
 * menu panel and asks the page to show its finish dialog.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

/**
 * 隐藏菜单并弹出确认对话框的单击响应器
 */
final class HideAndRunClickListener implements View.OnClickListener {
	private CommentClaimedFragment claimPage;

	HideAndRunClickListener(CommentClaimedFragment claimPage) {
		this.claimPage = claimPage;
	}

	@Override
	public final void onClick(View v) {
		if (!CommonUtil.isDoubleClick()) {
			claimPage.menuPanel.setVisibility(View.GONE);
			claimPage.showFinishDialog();
		}
	}
}
