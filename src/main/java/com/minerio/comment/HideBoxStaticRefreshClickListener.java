package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class HideBoxStaticRefreshClickListener implements View.OnClickListener
{
	private CommentDetailFragment fragment;

	HideBoxStaticRefreshClickListener(CommentDetailFragment paramCommentDetailFragment)
	{
		this.fragment = paramCommentDetailFragment;
	}

	@Override
	public final void onClick(View paramView)
	{
		// Ignores rapid repeat taps. The menu is closed, then the static no-op runs.
		if (!CommonUtil.isDoubleClick())
		{
			this.fragment.menuView.setVisibility(View.GONE);
			CommentDetailFragment.refresh();
		}
	}
}
