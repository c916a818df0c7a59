/*
 * Confirm button for a RewardDetailFragment dialog: dismisses the dialog first, then asks the
 * fragment to run deleteActivity.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

final class DismissAndRunClickListener implements View.OnClickListener
{
	private final AlertDialog dialog;
	private RewardDetailFragment fragment;

	DismissAndRunClickListener(RewardDetailFragment paramRewardDetailFragment, AlertDialog paramAlertDialog)
	{
		this.fragment = paramRewardDetailFragment;
		this.dialog = paramAlertDialog;
	}

	@Override
	public final void onClick(View paramView)
	{
		this.dialog.dismiss();
		this.fragment.deleteActivity();
	}
}
