/*
 * Confirm button of a dialog: it closes the dialog, then calls cancelOrder on the fragment.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

	ConfirmClickListener(ShoppingDetailFragment2 fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	private ShoppingDetailFragment2 fragment;
	private final AlertDialog dialog;
	
	@Override
	public final void onClick(View v) {
		// Dismissed first, so the dialog is closed whatever cancelOrder then does.
		dialog.dismiss();
		this.fragment.cancelOrder();
	}
}
