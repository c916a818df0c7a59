/*
 * Toggles the owner's popup menu: it shows the menu when gone and hides it otherwise, so an
 * invisible menu also ends up gone.
 */
package com.minerio.comment;

import android.view.View;

final class MoreToggleListener implements View.OnClickListener {
	private AccompanyDetailFragmentBase owner;

	MoreToggleListener(AccompanyDetailFragmentBase 自己) {
		owner = 自己;
	}

	@Override
	public final void onClick(View v) {
		if (owner.menuView.getVisibility() == View.GONE) {
			owner.menuView.setVisibility(View.VISIBLE);
		} else {
			owner.menuView.setVisibility(View.GONE);
		}
	}
}
