/*
 * Hides bottomBar and shows bottomBar2, the same pairing the layout listener uses when no keyboard
 * is detected.
 */
package com.minerio.comment;

import android.view.View;

final class ShowReplyBoxListener implements View.OnClickListener {
	private RewardClaimedFragment fragment;

	ShowReplyBoxListener(RewardClaimedFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onClick(View v) {
		fragment.bottomBar.setVisibility(View.GONE);
		fragment.bottomBar2.setVisibility(View.VISIBLE);
	}
}
