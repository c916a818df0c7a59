/*
 * Menu entry that closes the overflow menu and opens the claim dialog, ignoring taps that
 * CommonUtil.isDoubleClick reports as repeats.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class CommentMenuClick implements View.OnClickListener {
	private PunishClaimedFragment fragment;

	CommentMenuClick(PunishClaimedFragment claimedFragment) {
		fragment = claimedFragment;
	}

	@Override
	public final void onClick(View v) {
		if (!CommonUtil.isDoubleClick()) {
			fragment.menuLayout.setVisibility(View.GONE);
			fragment.showClaimDialog();
		}
	}
}
