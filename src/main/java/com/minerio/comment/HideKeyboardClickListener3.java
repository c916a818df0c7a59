/*
 * A tap here brings up the soft keyboard for the fragment's comment box through
 * CommonUtil.showKeyboard and changes nothing else.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class HideKeyboardClickListener3 implements View.OnClickListener {
	private ShoppingDetailFragment3 fragment;

	HideKeyboardClickListener3(ShoppingDetailFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		CommonUtil.showKeyboard(fragment.commentInput);

	}
}
