/*
 * Handles the decline button of the price dialog: it closes the dialog, puts the original fee back
 * into the fee field to undo any tier picked, and submits at that fee.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

final class PriceCancelListener implements View.OnClickListener {
	private ErrandsFragment fragment;

	private final float price;
	private final AlertDialog dialog;

	PriceCancelListener(ErrandsFragment fragment, AlertDialog dialog, float price) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.price = price;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		fragment.feeInput.setText(price + "");
		fragment.submitErrand();
	}
}
