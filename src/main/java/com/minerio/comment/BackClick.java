/*
 * Back-button handler for the claimed-item screen: it closes the soft keyboard if it is showing,
 * then hands navigation to the host activity's own back handling.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class BackClick implements View.OnClickListener {
	private PunishClaimedFragment fragment;

	BackClick(final PunishClaimedFragment claimedFragment) {
		fragment = claimedFragment;
	}

	@Override
	public final void onClick(View v) {
		// hide the keyboard before leaving
		View view = fragment.rootView;
		if (CommonUtil.isKeyboardActive()) {
			CommonUtil.hideKeyboard(fragment.rootView);
		}
		fragment.getActivity().onBackPressed();
	}
}
