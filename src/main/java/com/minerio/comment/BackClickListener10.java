/*
 * Click handler that hides the soft keyboard if it is showing, then sends a back press to the
 * owning fragment's activity.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class BackClickListener10 implements View.OnClickListener {
	private AccompanyDetailFragmentBase owner;

	BackClickListener10(AccompanyDetailFragmentBase 自己) {
		owner = 自己;
	}

	@Override
	public final void onClick(View v) {
		final View rootView = owner.rootView;
		if (CommonUtil.isKeyboardActive()) {
			CommonUtil.hideKeyboard(owner.rootView);
		}
		owner.getActivity().onBackPressed();
	}
}
