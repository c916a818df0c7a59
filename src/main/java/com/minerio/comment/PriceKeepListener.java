/*
 * Publishes without a raise: it closes the dialog, resets the fee field to price (the fee when the
 * dialog opened), then submits, discarding any option picked.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

final class PriceKeepListener implements
	android.view.View.OnClickListener {
	private CanteenSubmitFragment owner;
	private final AlertDialog dialog;
	private final float price;

	PriceKeepListener(CanteenSubmitFragment fragment, AlertDialog alertDialog, float value) {
		owner = fragment;
		dialog = alertDialog;
		price = value;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		owner.feeInput.setText("" + price);
		owner.submitOrder();
	}
}
