/*
 * Dialog button handler that only dismisses the dialog it was built with.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogClickListener3 implements View.OnClickListener {
	private final AlertDialog dialog;
	
	DismissDialogClickListener3(ErrandClaimedFragment fragment, AlertDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
