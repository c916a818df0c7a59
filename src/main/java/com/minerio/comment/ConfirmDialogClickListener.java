/*
 * Confirm-button handler for the phone-change dialog that closes the dialog and then lets the
 * fragment carry out the change.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmDialogClickListener implements View.OnClickListener {
	
	private ModifyPhoneFragment owner;
	
	private final AlertDialog dialog;

	ConfirmDialogClickListener(ModifyPhoneFragment owner, AlertDialog dialog) {
		
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		
		// The dialog is dismissed before onModifyConfirmed() runs.
		dialog.dismiss();
		owner.onModifyConfirmed();
	}

}
