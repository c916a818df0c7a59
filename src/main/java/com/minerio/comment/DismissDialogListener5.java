/*
 * Cancel button of a dialog: just closes the dialog it was built with.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener5 implements View.OnClickListener {
	private final AlertDialog dialog;

	DismissDialogListener5(ShareDetailFragment fragment, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
