/*
 * Toggles CommentDetailFragment's menu: shows it when gone, hides it otherwise.
 */
package com.minerio.comment;

import android.view.View;

final class ToggleBoxClickListener implements View.OnClickListener
{
	private CommentDetailFragment fragment;

	ToggleBoxClickListener(CommentDetailFragment paramCommentDetailFragment)
	{
		this.fragment = paramCommentDetailFragment;
	}

	@Override
	public final void onClick(View paramView)
	{
		// 8 is View.GONE, so an INVISIBLE menu counts as showing and is set to GONE.
		if (this.fragment.menuView.getVisibility() == 8)
		{
			this.fragment.menuView.setVisibility(View.VISIBLE);
			return;
		}
		this.fragment.menuView.setVisibility(View.GONE);
	}
}
