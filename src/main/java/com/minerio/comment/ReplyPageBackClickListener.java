/*
 * Back button for RewardDetailFragment: hides the soft keyboard if it is active, then passes the
 * back press to the activity.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class ReplyPageBackClickListener implements View.OnClickListener
{
	private RewardDetailFragment fragment;

	ReplyPageBackClickListener(RewardDetailFragment paramRewardDetailFragment)
	{
		this.fragment = paramRewardDetailFragment;
	}

	@Override
	public final void onClick(View paramView)
	{
		if (CommonUtil.isKeyboardActive())
			CommonUtil.hideKeyboard(this.fragment.rootView);
		this.fragment.getActivity().onBackPressed();
	}
}
