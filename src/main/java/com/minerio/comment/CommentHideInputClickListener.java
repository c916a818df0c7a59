/*
 * Tap handler that calls CommonUtil.showKeyboard on commentInput; no other fragment state changes.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class CommentHideInputClickListener implements View.OnClickListener {

	CommentHideInputClickListener(ShoppingDetailFragment2 fragment) {
		this.fragment = fragment;
	}
	
	private ShoppingDetailFragment2 fragment;
	@Override
	public final void onClick(View v) {
    	CommonUtil.showKeyboard(this.fragment.commentInput);
    }
}
