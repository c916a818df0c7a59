/*
 * Toggles bit 4 of attachFlags and swaps the heavy icon. It raises or lowers minFee by three, then
 * shows the new minimum in the fee field and its hint.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class HeavyToggleListener implements View.OnClickListener {
	private ErrandsFragment fragment;

	HeavyToggleListener(ErrandsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if ((fragment.attachFlags & 4) == 4) {
			fragment.heavyIcon.setImageResource(R.drawable.heavy);
			fragment.minFee -= 3;
		} else {
			fragment.heavyIcon.setImageResource(R.drawable.heavy_pressed);
			fragment.minFee += 3;
		}
		// The branch reads the bit before this flip; e.g. minFee 3.0 with the bit clear becomes
		// 6.0, and setting it again returns to 3.0.
		fragment.attachFlags ^= 4;
		fragment.feeInput.setText(fragment.minFee + "");
		fragment.feeInput.setHint("不少于" + fragment.minFee + "元哦");
	}
}
