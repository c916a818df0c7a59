/*
 * Shows the soft keyboard for the GroupDetailFragment's comment input when clicked and changes no
 * other state.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class HideKeyboardClickListener implements View.OnClickListener {
	HideKeyboardClickListener(final GroupDetailFragment owner) {
		this.owner = owner;
	}

	private GroupDetailFragment owner;

	@Override
	public final void onClick(View v) {
		CommonUtil.showKeyboard(owner.commentInput);
	}
}
