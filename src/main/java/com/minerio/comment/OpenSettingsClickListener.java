/*
 * For a logged-in user, opens a SettingsFragment in the main_fragment container after handing it
 * the AccountFragment through setUser; without a login it shows the no-login view instead.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;

final class OpenSettingsClickListener implements View.OnClickListener {
	OpenSettingsClickListener(final AccountFragment owner) {
		this.owner = owner;
	}

	private AccountFragment owner;

	@Override
	public final void onClick(View v) {
		if (!LoginCache.isLoggedIn())
			owner.showNoLoginView();
		else {
			final SettingsFragment fragment = new SettingsFragment();
			fragment.setUser(owner);
			CommonUtil.switchFragment(owner, fragment, owner.getActivity()
					.getSupportFragmentManager(), R.id.main_fragment);
		}
	}
}
