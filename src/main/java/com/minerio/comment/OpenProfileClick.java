/*
 * Menu entry that closes the overflow menu and replaces the current fragment in the main container
 * with a FeedbackFragment for the current item's id, skipping repeated taps.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class OpenProfileClick implements View.OnClickListener {
	private PunishClaimedFragment fragment;

	OpenProfileClick(PunishClaimedFragment claimedFragment) {
		fragment = claimedFragment;
	}

	@Override
	public final void onClick(View v) {
		if (!CommonUtil.isDoubleClick()) {
			fragment.menuLayout.setVisibility(View.GONE);
			FeedbackFragment f = new FeedbackFragment();
			f.setFeedbackId(fragment.teachItem.id);
			CommonUtil.switchFragment(fragment, f, fragment.getActivity().getSupportFragmentManager(), 
					R.id.main_fragment);
		}
	}
}
