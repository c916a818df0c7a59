/*
 * Toggles bit 64 of EvaluationPublishFragment.selectedMask and mirrors it in ep2Image.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class Bit64ToggleListener implements View.OnClickListener {
	private EvaluationPublishFragment panel;

	Bit64ToggleListener(EvaluationPublishFragment panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		// The character '@' equals 64; the test precedes the XOR, so a set bit shows the plain
		// drawable.
		if ((this.panel.selectedMask & '@') == '@')
			panel.ep2Image.setImageResource(R.drawable.ep2);
		else
			panel.ep2Image.setImageResource(R.drawable.ep2_sel);
		panel.selectedMask ^= '@';
	}
}
