/*
 * Click handler that dismisses the soft keyboard when it is showing and then passes the click to
 * the host activity's back-press handling.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class BackPressListener2 implements View.OnClickListener {
	private CommentClaimedFragment fragment;

	BackPressListener2(CommentClaimedFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onClick(View v) {
		if (CommonUtil.isKeyboardActive()) {
			CommonUtil.hideKeyboard(fragment.rootView);
		}
		// Runs after the keyboard check, so the keyboard is already asked to close when back
		// navigation starts.
		fragment.getActivity().onBackPressed();
	}
}
