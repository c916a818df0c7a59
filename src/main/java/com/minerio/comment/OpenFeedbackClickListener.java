/*
 * Opens a new FeedbackFragment in the main_fragment container in place of the AccountFragment,
 * with no login check at all.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class OpenFeedbackClickListener implements View.OnClickListener {
	OpenFeedbackClickListener(final AccountFragment owner) {
		this.owner = owner;
	}

	private AccountFragment owner;

	@Override
	public final void onClick(View v) {
		CommonUtil.switchFragment(owner, new FeedbackFragment(), owner
				.getActivity().getSupportFragmentManager(), R.id.main_fragment);
	}
}
