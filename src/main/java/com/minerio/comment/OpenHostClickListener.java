/*
 * Opens a new AboutUsFragment in the main_fragment container in place of the AccountFragment, with
 * no login check at all.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class OpenHostClickListener implements View.OnClickListener {
	OpenHostClickListener(final AccountFragment owner) {
		this.owner = owner;
	}

	private AccountFragment owner;

	@Override
	public final void onClick(View v) {
		CommonUtil.switchFragment(owner, new AboutUsFragment(), owner
				.getActivity().getSupportFragmentManager(), R.id.main_fragment);
	}
}
