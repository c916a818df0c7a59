/*
 * Toggles bit 8 of EvaluationPublishFragment.selectedMask and mirrors it in tag4Image.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class Bit8ToggleListener implements View.OnClickListener {
	private EvaluationPublishFragment panel;

	Bit8ToggleListener(EvaluationPublishFragment panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		// The char literal '\b' equals 8; the test precedes the XOR, so a set bit shows the plain
		// drawable.
		if ((this.panel.selectedMask & '\b') == '\b')
			panel.tag4Image.setImageResource(R.drawable.g4);
		else
			panel.tag4Image.setImageResource(R.drawable.g4_sel);
		panel.selectedMask ^= '\b';
	}
}
