/*
 * Checks the raised fee typed into the canteen fragment before publishing. The dialog closes and
 * the errand is published only when the entered amount is strictly above the minimum given at
 * construction.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

final class ConfirmAmountListener implements OnClickListener {
	private CanteenFragment fragment;
	private final AlertDialog dialog;
	private final float minAmount;

	ConfirmAmountListener(CanteenFragment canteen, float minimum, AlertDialog alertDialog) {
		fragment = canteen;
		this.minAmount = minimum;
		this.dialog = alertDialog;
	}

	@Override
	public final void onClick(View view) {
		float enteredAmount;
		try {
			enteredAmount = Float.parseFloat(fragment.feeInput.getText().toString());
		} catch (NumberFormatException e) {
			// an empty or malformed amount counts as no raise
			enteredAmount = minAmount;
		}

		// Equal to the minimum is rejected too, so with a minimum of 3.0 an entry of 3 shows the
		// toast and keeps the dialog open.
		if (enteredAmount <= minAmount) {
			Toast.makeText(fragment.getActivity().getApplicationContext(), "请选择加价金额", Toast.LENGTH_SHORT).show();
		} else {
			dialog.dismiss();
			fragment.publishErrand();
		}
	}
}
