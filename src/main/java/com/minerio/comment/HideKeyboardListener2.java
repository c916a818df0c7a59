/*
 * Passes the fragment's comment input to CommonUtil.showKeyboard, the same call the reply
 * listeners make when bottomBar2 is already visible.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class HideKeyboardListener2 implements View.OnClickListener {
	
	private AccompanyDetailFragmentBase fragment;
	
	HideKeyboardListener2(AccompanyDetailFragmentBase fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		CommonUtil.showKeyboard(fragment.commentInput);
	}
}
