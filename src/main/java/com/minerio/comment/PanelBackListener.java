/*
 * Back button for the reward screen. It closes the soft keyboard when it is active, then lets the
 * activity handle back navigation.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class PanelBackListener implements View.OnClickListener {
	private RewardClaimedFragment fragment;

	PanelBackListener(RewardClaimedFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onClick(View v) {
		if (CommonUtil.isKeyboardActive()) {
			CommonUtil.hideKeyboard(fragment.rootView);
		}
		// Back navigation always runs, whether or not the keyboard was up.
		fragment.getActivity().onBackPressed();
	}
}
