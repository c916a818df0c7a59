/*
 * Click handler that asks CommonUtil to show the soft keyboard for the claim page's comment input.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

/**
 * 评论输入框键盘的单击响应器
 */
final class HideInputClickListener implements View.OnClickListener {
	private CommentClaimedFragment claimPage;

	HideInputClickListener(CommentClaimedFragment claimPage) {
		this.claimPage = claimPage;
	}

	@Override
	public final void onClick(View v) {
		CommonUtil.showKeyboard(claimPage.commentInput);
	}
}
