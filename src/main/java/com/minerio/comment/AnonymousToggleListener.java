/*
 * Flips bit 0x1000 of the evaluation fragment's flags on each click. The icon is chosen from the
 * bit's old value, so a set bit switches to ec4 and a clear bit switches to ec4_sel.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class AnonymousToggleListener implements View.OnClickListener {
	private EvaluationToClaimFragment fragment;

	AnonymousToggleListener(EvaluationToClaimFragment target) {
		this.fragment = target;
	}

	@Override
	public final void onClick(View v) {
		// Bit 0x1000 of the selection mask belongs to this option
		if ((this.fragment.flags & 0x1000) == 0x1000) {
			this.fragment.anonymousIcon.setImageResource(R.drawable.ec4);
		} else {
			this.fragment.anonymousIcon.setImageResource(R.drawable.ec4_sel);
		}
		this.fragment.flags ^= 0x1000;
	}
}
