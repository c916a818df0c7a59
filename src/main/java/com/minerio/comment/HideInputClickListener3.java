/*
 * Tap handler that calls CommonUtil.showKeyboard on PunishDetailFragment's commentInput; nothing
 * else changes.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class HideInputClickListener3 implements View.OnClickListener {

	HideInputClickListener3(PunishDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	private PunishDetailFragment fragment;
	@Override
	public final void onClick(View v) {
    	CommonUtil.showKeyboard(this.fragment.commentInput);
    }
}
