/*
 * Menu entry in RewardDetailFragment that closes the menu and opens the cancel-claim dialog. It
 * has no repeat-tap check.
 */
package com.minerio.comment;

import android.view.View;

final class HideReplyBoxClickListener implements View.OnClickListener
{
	private RewardDetailFragment fragment;

	HideReplyBoxClickListener(RewardDetailFragment paramRewardDetailFragment)
	{
		this.fragment = paramRewardDetailFragment;
	}

	@Override
	public final void onClick(View paramView)
	{
		this.fragment.menuView.setVisibility(View.GONE);
		this.fragment.showCancelClaimDialog();
	}
}
