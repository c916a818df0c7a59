/*
 * Toggles the dormitory option on the canteen fragment: it flips bit 0 of attachFlags, switches
 * the option's icon and moves unitPrice by one.
 */
package com.minerio.comment;

import android.view.View;
import android.view.View.OnClickListener;

import com.minerio.R;

final class ToggleDiscountListener implements OnClickListener {
	private CanteenFragment fragment;

	ToggleDiscountListener(CanteenFragment canteen) {
		fragment = canteen;
	}

	@Override
	public final void onClick(View view) {
		// bit 0 of attachFlags tracks the dormitory option, which adds one to the amount
		if ((fragment.attachFlags & 1) == 1) {
			fragment.dormitoryImage.setImageResource(R.drawable.dormitory);
			fragment.unitPrice -= 1F;
		} else {
			fragment.dormitoryImage.setImageResource(R.drawable.dormitory_pressed);
			fragment.unitPrice += 1F;
		}

		fragment.attachFlags ^= 1;
		// The fee input and its minimum hint are rewritten from the new price, e.g. 3.0 becomes
		// 4.0 when the option turns on, so any amount typed earlier is replaced.
		fragment.feeInput.setText(fragment.unitPrice + "");
		fragment.feeInput.setHint("不少于" + fragment.unitPrice + "元哦");
	}
}
