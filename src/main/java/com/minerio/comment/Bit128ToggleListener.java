/*
 * Toggles bit 0x80 of EvaluationPublishFragment.selectedMask and mirrors it in ep3Image.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class Bit128ToggleListener implements View.OnClickListener {
	private EvaluationPublishFragment panel;

	Bit128ToggleListener(EvaluationPublishFragment panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		// The bit is tested before the XOR, so a set bit is about to clear and shows the plain
		// drawable.
		if ((this.panel.selectedMask & 0x80) == 0x80)
			panel.ep3Image.setImageResource(R.drawable.ep3);
		else
			panel.ep3Image.setImageResource(R.drawable.ep3_sel);
		panel.selectedMask ^= 0x80;
	}
}
