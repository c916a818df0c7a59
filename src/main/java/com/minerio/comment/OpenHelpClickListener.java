/*
 * Opens an ExtBannerFragment on the help page in the main_fragment container; the page address
 * carries the current account id as its foxeaid parameter, and no login is required.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;

final class OpenHelpClickListener implements View.OnClickListener {
	OpenHelpClickListener(final AccountFragment owner) {
		this.owner = owner;
	}

	private AccountFragment owner;

	@Override
	public final void onClick(View v) {
		final ExtBannerFragment fragment = new ExtBannerFragment();
		fragment.setUrl(String.format(
				"http://www.portal.example/help_m.htm?foxeaid=%s",
				LoginCache.getAccountId()));
		CommonUtil.switchFragment(owner, fragment, owner.getActivity()
				.getSupportFragmentManager(), R.id.main_fragment);
	}
}
