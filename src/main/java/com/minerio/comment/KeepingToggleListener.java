/*
 * Toggles bit 2 of attachFlags and swaps the keeping icon. It moves minFee by two, then writes the
 * new minimum into the fee field and its hint.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class KeepingToggleListener implements View.OnClickListener {
	private ErrandsFragment fragment;

	KeepingToggleListener(ErrandsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if ((fragment.attachFlags & 2) == 2) {
			fragment.keepingIcon.setImageResource(R.drawable.keeping);
			fragment.minFee -= 2;
		} else {
			fragment.keepingIcon.setImageResource(R.drawable.keeping_pressed);
			fragment.minFee += 2;
		}
		// The branch reads the old bit, so the flip must come last; e.g. minFee 3.0 becomes 5.0
		// when the bit is set. Bit 2 also makes submitErrand use the three-day deadline.
		fragment.attachFlags ^= 2;
		fragment.feeInput.setText(fragment.minFee + "");
		fragment.feeInput.setHint("不少于" + fragment.minFee + "元哦");
	}
}
