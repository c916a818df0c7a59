/*
 * Brings up the soft keyboard on the errand detail fragment's comment input, leaving the reply
 * target unchanged.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class HideReplyClickListener implements View.OnClickListener {
	private ErrandsDetailFragment fragment;

	HideReplyClickListener(ErrandsDetailFragment target) {
		this.fragment = target;
	}

	@Override
	public final void onClick(View v) {
		CommonUtil.showKeyboard(this.fragment.commentInput);
	}
}
