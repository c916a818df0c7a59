/*
 * Menu handler that filters double taps, closes the menu, and then shows the claimed warning for
 * status "2" or the delete confirmation for any other status.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class ShowStatusActionClickListener implements View.OnClickListener
{
	private ErrandDetailFragment owner;

	ShowStatusActionClickListener(final ErrandDetailFragment errandDetailFragment)
	{
		this.owner = errandDetailFragment;
	}

	@Override
	public final void onClick(final View v)
	{
		if (!CommonUtil.isDoubleClick())
		{
			this.owner.menuView.setVisibility(View.GONE);

			if ("2".equals(this.owner.errand.status))
			{
				this.owner.showClaimedWarning();
			}
			else
			{
				this.owner.showDeleteConfirm();
			}
		}
	}

}
