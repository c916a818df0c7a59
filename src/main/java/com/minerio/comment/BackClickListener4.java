/*
 * Handles the errands screen's back button: it hides the soft keyboard if it is showing, then
 * hands off to the host activity's own back handling.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class BackClickListener4 implements View.OnClickListener {
	private ErrandsFragment fragment;

	BackClickListener4(ErrandsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (CommonUtil.isKeyboardActive()) {
			CommonUtil.hideKeyboard(fragment.contentInput);
		}
		fragment.getActivity().onBackPressed();
	}
}
