/*
 * Click listener that closes the AlertDialog given at construction and does nothing else.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

final class DismissAlertClickListener2 implements View.OnClickListener {

	private final AlertDialog dialog;

	DismissAlertClickListener2(ErrandDetailFragment fragment, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
        dialog.dismiss();
    }
}
