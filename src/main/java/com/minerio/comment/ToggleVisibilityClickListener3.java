/*
 * Shows the fragment's menu when it is GONE and hides it otherwise. An INVISIBLE menu is therefore
 * also set to GONE rather than shown.
 */
package com.minerio.comment;

import android.view.View;

final class ToggleVisibilityClickListener3 implements View.OnClickListener
{
	private ErrandDetailFragment owner;

	ToggleVisibilityClickListener3(final ErrandDetailFragment errandDetailFragment)
	{
		this.owner = errandDetailFragment;
	}

	@Override
	public final void onClick(final View v)
	{
		if (this.owner.menuView.getVisibility() == View.GONE)
		{
			this.owner.menuView.setVisibility(View.VISIBLE);
		}
		else
		{
			this.owner.menuView.setVisibility(View.GONE);
		}
	}

}
