/*
 * Menu item handler. It ignores a repeated tap caught by CommonUtil.isDoubleClick; otherwise it
 * closes the menu and shows the fragment's login-required dialog.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class HideAndReloadClickListener implements View.OnClickListener
{
	private ErrandDetailFragment owner;

	HideAndReloadClickListener(final ErrandDetailFragment errandDetailFragment)
	{
		this.owner = errandDetailFragment;
	}

	@Override
	public final void onClick(final View v)
	{
		if (!CommonUtil.isDoubleClick())
		{
			this.owner.menuView.setVisibility(View.GONE);
			this.owner.showLoginRequiredDialog();
		}
	}

}
