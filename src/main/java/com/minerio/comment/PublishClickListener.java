/*
 * Publish tap: it ignores rapid repeat taps, hides the button, and validates the form. A fee below
 * AppConfig.extraFeeThreshold opens the raise dialog; any other fee submits directly.
 */
package com.minerio.comment;

import android.view.View;

final class PublishClickListener implements
			android.view.View.OnClickListener {
		private CanteenSubmitFragment owner;

		PublishClickListener(CanteenSubmitFragment fragment) {
			owner = fragment;
		}

		@Override
		public void onClick(View v) {
			if (com.minerio.util.CommonUtils.isFastClick())
				return;

			// Hidden to block a double submission; validateInput and the recharge path show it
			// again when publishing stops.
			owner.publishButton.setVisibility(View.GONE);

			if (owner.validateInput()) {
				String fee = owner.feeInput.getText().toString();
				if (Float.parseFloat(fee) <
						com.minerio.util.AppConfig.extraFeeThreshold) {
					// Shown again because the dialog may be dismissed without publishing.
					owner.publishButton.setVisibility(View.VISIBLE);
					owner.showPriceDialog(Float.parseFloat(fee));
				} else {
					owner.submitOrder();
				}
			}
		}
		}
