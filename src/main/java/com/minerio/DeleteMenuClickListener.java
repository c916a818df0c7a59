/*
 * Delete entry of the more menu: it hides the menu and asks ErrandsIMActivity for the confirmation
 * dialog, ignoring double taps.
 */
package com.minerio;

import android.view.View;

import com.minerio.util.CommonUtil;

final class DeleteMenuClickListener implements View.OnClickListener
{

	private ErrandsIMActivity activity;

	DeleteMenuClickListener(ErrandsIMActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		if (CommonUtil.isDoubleClick())
			return;
			
		activity.menuView.setVisibility(View.GONE);
		// showDeleteDialog checks login itself before building the dialog.
		activity.showDeleteDialog();
	}

}
