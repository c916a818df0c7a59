/*
 * Forwards each tap to the errand detail fragment's showModifyPriceDialog and does nothing else.
 */
package com.minerio.comment;

import android.view.View;

final class ModifyPriceClickListener implements View.OnClickListener
{
	private ErrandDetailFragment owner;

	ModifyPriceClickListener(final ErrandDetailFragment errandDetailFragment)
	{
		this.owner = errandDetailFragment;
	}

	@Override
	public final void onClick(final View v)
	{
		this.owner.showModifyPriceDialog();
	}

}
