/*
 * Menu item handler that hides the owner's popup menu, then opens the owner's claim dialog.
 */
package com.minerio.comment;

import android.view.View;

final class ConnectMenuListener implements View.OnClickListener {
	private AccompanyDetailFragmentBase owner;

	ConnectMenuListener(AccompanyDetailFragmentBase 自己) {
		owner = 自己;
	}

	@Override
	public final void onClick(View v) {
		owner.menuView.setVisibility(View.GONE);
		owner.showClaimDialog();
	}
}
