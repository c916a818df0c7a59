/*
 * Handles the raised-fee button. It submits only if the fee field is above minPrice; otherwise a
 * toast asks the user to pick an amount and the dialog stays open.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

final class PriceConfirmListener implements
			android.view.View.OnClickListener {
		private CanteenSubmitFragment owner;
		private final float minPrice;
		private final AlertDialog dialog;

		PriceConfirmListener(CanteenSubmitFragment fragment, float price, AlertDialog alertDialog) {
			owner = fragment;
			minPrice = price;
			dialog = alertDialog;
		}

		@Override
		public void onClick(View v) {
			float currPrice;
			try {
				currPrice = Float.parseFloat(owner.feeInput.getText().toString());
			} catch (NumberFormatException e) {
				// Text that can't be parsed counts as minPrice, so it ends in the toast.
				currPrice = minPrice;
			}
			// Example: minPrice 3 and option one chosen gives 4.0 > 3, so the order is submitted.
			if (currPrice <= minPrice) {
				Toast.makeText(owner.getActivity().getApplicationContext(), 
				"请选择加价金额", Toast.LENGTH_SHORT).show();
			} else {
				dialog.dismiss();
				owner.submitOrder();
			}
		}
	}
