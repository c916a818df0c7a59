/*
 * Only the dialog is stored. Each tap dismisses it and does nothing else.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogClickListener5 implements View.OnClickListener
{
	private final AlertDialog dialog;

	DismissDialogClickListener5(final ErrandDetailFragment owner, final AlertDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v)
	{
		this.dialog.dismiss();
	}

}
