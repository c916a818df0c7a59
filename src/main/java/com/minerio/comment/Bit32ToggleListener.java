/*
 * Toggles bit 32 of EvaluationPublishFragment.selectedMask and mirrors it in ep1Image.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class Bit32ToggleListener implements View.OnClickListener {
	private EvaluationPublishFragment panel;

	Bit32ToggleListener(EvaluationPublishFragment panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		// The space character ' ' equals 32; the test precedes the XOR, so a set bit shows the
		// plain drawable.
		if ((this.panel.selectedMask & ' ') == ' ')
			panel.ep1Image.setImageResource(R.drawable.ep1);
		else
			panel.ep1Image.setImageResource(R.drawable.ep1_sel);
		panel.selectedMask ^= ' ';
	}
}
