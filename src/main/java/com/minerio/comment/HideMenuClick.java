/*
 * Menu entry that closes the overflow menu and then asks the fragment to show its cancel
 * confirmation dialog.
 */
package com.minerio.comment;

import android.view.View;

final class HideMenuClick implements View.OnClickListener {
	private PunishClaimedFragment fragment;

	HideMenuClick(PunishClaimedFragment claimedFragment) {
		fragment = claimedFragment;
	}

	@Override
	public final void onClick(View v) {
		// hide the menu
		fragment.menuLayout.setVisibility(View.GONE);
		fragment.showCancelDialog();
	}
}
