/*
 * Toggles bit 2 of EvaluationPublishFragment.selectedMask and mirrors it in tag2Image.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class Bit2ToggleListener implements View.OnClickListener {
	private EvaluationPublishFragment panel;

	Bit2ToggleListener(EvaluationPublishFragment panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		// The char literal '\2' equals 2; the test precedes the XOR, so a set bit shows the plain
		// drawable.
		if ((this.panel.selectedMask & '\2') == '\2')
			panel.tag2Image.setImageResource(R.drawable.g2);
		else
			panel.tag2Image.setImageResource(R.drawable.g2_sel);
		panel.selectedMask ^= '\2';
	}
}
