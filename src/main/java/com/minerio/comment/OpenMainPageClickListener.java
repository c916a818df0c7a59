/*
 * Opens a new ProtocolFragment in the main_fragment container in place of the AccountFragment,
 * whatever the login state.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class OpenMainPageClickListener implements View.OnClickListener {
	OpenMainPageClickListener(final AccountFragment owner) {
		this.owner = owner;
	}

	private AccountFragment owner;

	@Override
	public final void onClick(View v) {
		CommonUtil.switchFragment(owner, new ProtocolFragment(), owner
				.getActivity().getSupportFragmentManager(), R.id.main_fragment);
	}
}
