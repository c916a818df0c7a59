/*
 * Starts a publish: it hides the publish button and validates the form. A fee under
 * CanteenConfig.priceLimit opens the surcharge dialog; any other fee is submitted directly.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CanteenConfig;
import com.minerio.util.CommonUtil;

final class PublishClickListener3 implements View.OnClickListener {
	private ErrandsFragment fragment;

	PublishClickListener3(ErrandsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (CommonUtil.isDoubleClick()) {
			return;
		}
		fragment.publishButton.setVisibility(View.GONE);
		if (fragment.validateInput()) {
			String fee = fragment.feeInput.getText().toString();
			float feeValue = Float.parseFloat(fee);
			if (feeValue < CanteenConfig.priceLimit) {
				// The button comes back here because the dialog, not this click, decides whether
				// the order is submitted.
				fragment.publishButton.setVisibility(View.VISIBLE);
				fragment.showPriceDialog(Float.parseFloat(fee));
			} else {
				fragment.submitErrand();
			}
		}
	}
}
