/*
 * Plays the click sound, flips the stored sound setting between 1 (on) and 2 (off), updates the
 * switch image and confirms with a "saved" toast.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.util.AppSettings;

final class SoundToggleListener implements View.OnClickListener {
	private SettingsFragment owner;
	
	SoundToggleListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.soundPool.play(owner.soundId, 0.5f, 0.5f, 0, 0, 1);
		if (1 == AppSettings.loadIndex()) {
			owner.soundToggle.setImageResource(R.drawable.msp_switch_2x_off);
		} else {
			owner.soundToggle.setImageResource(R.drawable.msp_switch_2x_on);
		}
		// Subtracting the stored value from 3 swaps the two codes: 3-1=2 and 3-2=1.
		int index = 3 - AppSettings.loadIndex();
		AppSettings.saveIndex(index);
		Toast.makeText(owner.getActivity().getApplicationContext(), "已保存", Toast.LENGTH_SHORT).show();
	}

}
