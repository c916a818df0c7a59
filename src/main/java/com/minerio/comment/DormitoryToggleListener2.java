/*
 * Toggles bit 1 of attachFlags and swaps the dormitory icon. It moves minFee by one, then rewrites
 * the fee field and its hint to the new minimum.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class DormitoryToggleListener2 implements View.OnClickListener {
	private ErrandsFragment fragment;

	DormitoryToggleListener2(ErrandsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if ((fragment.attachFlags & 1) == 1) {
			fragment.dormitoryIcon.setImageResource(R.drawable.dormitory);
			fragment.minFee -= 1;
		} else {
			fragment.dormitoryIcon.setImageResource(R.drawable.dormitory_pressed);
			fragment.minFee += 1;
		}
		// The flip comes after the branch because the branch reads the old bit; e.g. minFee 3.0
		// with the bit clear becomes 4.0, and the field shows "4.0".
		fragment.attachFlags ^= 1;
		fragment.feeInput.setText(fragment.minFee + "");
		fragment.feeInput.setHint("不少于" + fragment.minFee + "元哦");
	}
}
