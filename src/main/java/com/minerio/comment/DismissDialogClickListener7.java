/*
 * Click listener whose only action is dismissing the AlertDialog passed to its constructor.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogClickListener7 implements View.OnClickListener {

	private final AlertDialog dialog;

	DismissDialogClickListener7(ErrandDetailFragment fragment, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
