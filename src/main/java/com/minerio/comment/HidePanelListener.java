/*
 * Closes the overflow menu and then opens the fragment's cancel dialog.
 */
package com.minerio.comment;

import android.view.View;

final class HidePanelListener implements View.OnClickListener {
	private RewardClaimedFragment fragment;

	HidePanelListener(RewardClaimedFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onClick(View v) {
		// The menu is hidden first so it does not stay visible behind the dialog.
		fragment.menuView.setVisibility(View.GONE);
		fragment.showCancelDialog();
	}
}
