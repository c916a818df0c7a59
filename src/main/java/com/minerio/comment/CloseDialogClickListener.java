/*
 * Closes the given dialog on tap. The fragment passed to the constructor is not kept, so no
 * fragment state changes.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

final class CloseDialogClickListener implements View.OnClickListener {

	CloseDialogClickListener(ShoppingDetailFragment2 fragment, AlertDialog dialog) {
		this.dialog = dialog;
	}
	
	private final AlertDialog dialog;
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
