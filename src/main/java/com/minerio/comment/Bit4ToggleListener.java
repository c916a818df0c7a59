/*
 * Toggles bit 4 of EvaluationPublishFragment.selectedMask and mirrors it in tag3Image.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class Bit4ToggleListener implements View.OnClickListener {
	private EvaluationPublishFragment panel;

	Bit4ToggleListener(EvaluationPublishFragment panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		// The char literal '\4' equals 4; the test precedes the XOR, so a set bit shows the plain
		// drawable.
		if ((this.panel.selectedMask & '\4') == '\4')
			panel.tag3Image.setImageResource(R.drawable.g3);
		else
			panel.tag3Image.setImageResource(R.drawable.g3_sel);
		panel.selectedMask ^= '\4';
	}
}
