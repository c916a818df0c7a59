/*
 * Confirms a preset amount from a dialog: it dismisses the dialog, writes the amount given at
 * construction into the fee input as text (5 becomes "5.0"), then publishes the errand.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

final class AmountConfirmListener implements OnClickListener {
	private CanteenFragment fragment;
	private final AlertDialog dialog;
	private final float amount;

	AmountConfirmListener(CanteenFragment canteen, AlertDialog alertDialog, float value) {
		fragment = canteen;
		this.dialog = alertDialog;
		this.amount = value;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		fragment.feeInput.setText(amount + "");
		fragment.publishErrand();
	}
}
