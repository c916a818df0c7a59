/*
 * Cancel button of the delete-history dialog; it only dismisses the dialog it was given, leaving
 * history and messages untouched.
 */
package com.minerio;

import android.app.AlertDialog;
import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener
{

	private final AlertDialog dialog;

	CancelDialogClickListener(ErrandsIMActivity localActivity,
			AlertDialog alertDialog)
	{
		this.dialog = alertDialog;
	}

	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
	}

}
