/*
 * Click handler that shows the soft keyboard for the fragment's comment input.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class HideKeyboardListener implements View.OnClickListener {
	private RewardClaimedFragment fragment;

	HideKeyboardListener(RewardClaimedFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onClick(View v) {
		// This calls showKeyboard, not a hide method.
		CommonUtil.showKeyboard(fragment.commentInput);
	}
}
