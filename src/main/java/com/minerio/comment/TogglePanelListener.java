/*
 * Toggles the fragment's menu view between shown and gone.
 */
package com.minerio.comment;

import android.view.View;

final class TogglePanelListener implements View.OnClickListener {
	private RewardClaimedFragment fragment;

	TogglePanelListener(RewardClaimedFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onClick(View v) {
		// Only GONE counts as closed. An INVISIBLE menu is treated as open and set to GONE.
		if (fragment.menuView.getVisibility() == View.GONE) {
			fragment.menuView.setVisibility(View.VISIBLE);
		} else {
			fragment.menuView.setVisibility(View.GONE);
		}
	}
}
