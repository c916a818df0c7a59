/*
 * Plays the click sound, then flips the stored vibrate-alert flag and shows the matching switch
 * image. The flag is read with the same getter the settings screen uses when it builds, so both
 * views agree.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.im.SharedPrefs;

final class VibrateToggleListener implements View.OnClickListener {
	private SettingsFragment owner;
	
	VibrateToggleListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// The sound plays on every tap, whichever way the flag goes.
		owner.soundPool.play(owner.soundId, 0.5f, 0.5f, 0, 0, 1);
		if (SharedPrefs.getBoolean2(owner.getActivity(), "msg_is_vibrate")) {
			SharedPrefs.saveBoolean(owner.getActivity(), "msg_is_vibrate", Boolean.valueOf(false));
			owner.shakeAlertToggle.setImageResource(R.drawable.msp_switch_2x_off);
		} else {
			SharedPrefs.saveBoolean(owner.getActivity(), "msg_is_vibrate", Boolean.valueOf(true));
			owner.shakeAlertToggle.setImageResource(R.drawable.msp_switch_2x_on);
		}
	}

}
