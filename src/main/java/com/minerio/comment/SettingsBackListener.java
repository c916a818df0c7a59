/*
 * Back control on settings: it runs the activity's back navigation, with no keyboard handling.
 */
package com.minerio.comment;

import android.view.View;

final class SettingsBackListener implements View.OnClickListener {
	private SettingsFragment owner;
	
	SettingsBackListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.getActivity().onBackPressed();
	}

}
