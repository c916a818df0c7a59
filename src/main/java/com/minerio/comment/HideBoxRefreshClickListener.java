/*
 * Menu entry in CommentDetailFragment. A tap that CommonUtil.isDoubleClick flags as a repeat is
 * ignored; otherwise the menu closes and showClaimDialog opens.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class HideBoxRefreshClickListener implements View.OnClickListener
{
	private CommentDetailFragment fragment;

	HideBoxRefreshClickListener(CommentDetailFragment paramCommentDetailFragment)
	{
		this.fragment = paramCommentDetailFragment;
	}

	@Override
	public final void onClick(View paramView)
	{
		if (!CommonUtil.isDoubleClick())
		{
			this.fragment.menuView.setVisibility(View.GONE);
			this.fragment.showClaimDialog();
		}
	}
}
