/*
 * For a logged-in user, sets picType to 2 before opening the modify-picture dialog; otherwise it
 * shows the no-login view instead.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.LoginCache;

final class ModeTwoClickListener implements View.OnClickListener {
	ModeTwoClickListener(final AccountFragment owner) {
		this.owner = owner;
	}

	private AccountFragment owner;

	@Override
	public final void onClick(final View v) {
		if (!LoginCache.isLoggedIn())
			owner.showNoLoginView();
		else {
			owner.picType = 2;
			owner.showModifyPicDialog();
		}
	}
}
