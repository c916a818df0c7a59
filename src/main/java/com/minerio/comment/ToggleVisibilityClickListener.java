/*
 * Toggles the claim page's menu panel: GONE becomes VISIBLE, and any other state, including
 * INVISIBLE, becomes GONE.
 */
package com.minerio.comment;

import android.view.View;

/**
 * 切换菜单面板显示的单击响应器
 */
final class ToggleVisibilityClickListener implements View.OnClickListener {
	private CommentClaimedFragment claimPage;

	ToggleVisibilityClickListener(CommentClaimedFragment claimPage) {
		this.claimPage = claimPage;
	}

	@Override
	public final void onClick(View arg0) {
		if (claimPage.menuPanel.getVisibility() == View.GONE) {
			claimPage.menuPanel.setVisibility(View.VISIBLE);
		} else {
			claimPage.menuPanel.setVisibility(View.GONE);
		}
	}
}
