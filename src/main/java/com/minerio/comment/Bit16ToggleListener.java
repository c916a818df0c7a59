/*
 * Toggles bit 16 of EvaluationPublishFragment.selectedMask and mirrors it in tag5Image.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class Bit16ToggleListener implements View.OnClickListener {
	private EvaluationPublishFragment panel;

	Bit16ToggleListener(EvaluationPublishFragment panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		// The octal char literal '\20' equals 16; the test precedes the XOR, so a set bit shows
		// the plain drawable.
		if ((this.panel.selectedMask & '\20') == '\20')
			panel.tag5Image.setImageResource(R.drawable.g5);
		else
			panel.tag5Image.setImageResource(R.drawable.g5_sel);
		panel.selectedMask ^= '\20';
	}
}
