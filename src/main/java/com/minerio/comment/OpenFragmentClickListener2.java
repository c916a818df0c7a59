/*
 * Opens the feedback fragment for this errand in the main container. Before that it filters double
 * taps, detaches the owner's layout listener and closes the menu.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class OpenFragmentClickListener2 implements View.OnClickListener
{
	private ErrandDetailFragment owner;

	OpenFragmentClickListener2(final ErrandDetailFragment errandDetailFragment)
	{
		this.owner = errandDetailFragment;
	}

	@Override
	public final void onClick(final View v)
	{
		if (!CommonUtil.isDoubleClick())
		{
			// Once removed, the owner's layout listener no longer reacts to layout passes after
			// this screen is replaced. Below API 16 only removeGlobalOnLayoutListener exists.
			if (Build.VERSION.SDK_INT < 16)
			{
				this.owner.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this.owner.layoutListener);
			}
			else {
				this.owner.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this.owner.layoutListener);
			}

			this.owner.menuView.setVisibility(View.GONE);
			final FeedbackFragment newFragment = new FeedbackFragment();
			newFragment.setFeedbackId(this.owner.errand.id);
			CommonUtil.switchFragment(this.owner, newFragment, this.owner.getActivity().getSupportFragmentManager(), R.id.main_fragment);
		}
	}

}
