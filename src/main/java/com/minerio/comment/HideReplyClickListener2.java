/*
 * On click, brings up the soft keyboard for the fragment's comment input through
 * CommonUtil.showKeyboard, without changing any reply state.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class HideReplyClickListener2 implements View.OnClickListener {

	private ErrandDetailFragment fragment;

	HideReplyClickListener2(ErrandDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		CommonUtil.showKeyboard(fragment.commentInput);
	}
}
