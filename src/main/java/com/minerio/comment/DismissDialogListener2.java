/*
 * Click handler that dismisses the AlertDialog passed to its constructor and changes nothing else.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener2 implements View.OnClickListener {
	private final AlertDialog dialog;

	DismissDialogListener2(final AccountFragment host, final AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
	}
}
