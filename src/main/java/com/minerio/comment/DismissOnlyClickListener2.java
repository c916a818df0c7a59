/*
 * Dialog button that only closes its AlertDialog and leaves RewardDetailFragment untouched.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

final class DismissOnlyClickListener2 implements View.OnClickListener
{
	private final AlertDialog dialog;

	DismissOnlyClickListener2(RewardDetailFragment paramRewardDetailFragment, AlertDialog paramAlertDialog)
	{
		this.dialog = paramAlertDialog;
	}

	@Override
	public final void onClick(View paramView)
	{
		this.dialog.dismiss();
	}
}
