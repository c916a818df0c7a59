/*
 * Dismisses the AlertDialog given at construction whenever the clicked view fires, and changes
 * nothing else.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
	private final AlertDialog dialog;
	
	DialogDismissListener(AccompanyDetailFragmentBase fragment, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
