/*
 * Click handler that only closes the dialog it was built with and leaves the fragment's state
 * untouched.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogClickListener10 implements View.OnClickListener {

	private final AlertDialog dialog;
	
	DismissDialogClickListener10(ModifyPhoneFragment fragment, AlertDialog dialog) {
		
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		
		dialog.dismiss();
	}

}
