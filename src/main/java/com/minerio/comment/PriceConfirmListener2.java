/*
 * Handles the accept button of the price dialog, and submits only when a tier has raised the fee
 * above the original price.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

final class PriceConfirmListener2 implements View.OnClickListener {
	private ErrandsFragment fragment;

	private final AlertDialog dialog;
	private final float price;

	PriceConfirmListener2(ErrandsFragment errandsFragment, float price, AlertDialog dialog) {
		this.fragment = errandsFragment;
		this.price = price;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		float fee;
		try {
			fee = Float.parseFloat(fragment.feeInput.getText().toString());
		} catch (NumberFormatException e) {
			// Text that does not parse counts as the original price, so it ends up in the reminder
			// branch.
			fee = this.price;
		}
		// A fee that is equal or lower, e.g. when no tier was tapped, keeps the dialog open and
		// shows a reminder.
		if (fee <= this.price) {
			Toast.makeText(fragment.getActivity().getApplicationContext(), "请选择加价金额", Toast.LENGTH_SHORT).show();
		} else {
			dialog.dismiss();
			fragment.submitErrand();
		}
	}
}
