/*
 * Opens a new PublishFragment2 in the main_fragment container for a logged-in user; otherwise only
 * the no-login view is shown.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;

final class OpenPublishClickListener implements View.OnClickListener {
	OpenPublishClickListener(final AccountFragment owner) {
		this.owner = owner;
	}

	private AccountFragment owner;

	@Override
	public final void onClick(View v) {
		if (!LoginCache.isLoggedIn())
			owner.showNoLoginView();
		else {
			CommonUtil.switchFragment(owner, new PublishFragment2(), owner
					.getActivity().getSupportFragmentManager(),
					R.id.main_fragment);
		}
	}
}
