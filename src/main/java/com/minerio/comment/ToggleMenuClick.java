/*
 * Shows the overflow menu when it is gone and hides it otherwise, so a menu that is INVISIBLE is
 * also set to GONE.
 */
package com.minerio.comment;

import android.view.View;

final class ToggleMenuClick implements View.OnClickListener {
	private PunishClaimedFragment fragment;

	ToggleMenuClick(PunishClaimedFragment claimedFragment) {
		fragment = claimedFragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.menuLayout.getVisibility() == View.GONE) {
			fragment.menuLayout.setVisibility(View.VISIBLE);
		} else {
			fragment.menuLayout.setVisibility(View.GONE);
		}
	}
}
