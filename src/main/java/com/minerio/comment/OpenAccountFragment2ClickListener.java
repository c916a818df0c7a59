/*
 * Replaces the AccountFragment in the main_fragment container with a new AccountFragment2 through
 * CommonUtil.switchFragment; when no one is logged in it shows the no-login view and switches
 * nothing.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;

final class OpenAccountFragment2ClickListener implements View.OnClickListener {
	OpenAccountFragment2ClickListener(final AccountFragment owner) {
		this.owner = owner;
	}

	private AccountFragment owner;

	@Override
	public final void onClick(View v) {
		if (!LoginCache.isLoggedIn())
			owner.showNoLoginView();
		else {
			final AccountFragment2 fragment = new AccountFragment2();
			CommonUtil.switchFragment(owner, fragment, owner.getActivity()
					.getSupportFragmentManager(), R.id.main_fragment);
		}
	}
}
