/*
 * Touch handler for the reward screen's input that closes an open emoticon board and reopens the
 * keyboard.
 */
package com.minerio.comment;

import android.view.MotionEvent;
import android.view.View;

import com.minerio.util.CommonUtil;

final class PanelTouchListener implements View.OnTouchListener {
	private RewardClaimedFragment fragment;

	PanelTouchListener(RewardClaimedFragment parent) {
		fragment = parent;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (fragment.emotionBoard.getVisibility() == View.VISIBLE) {
			fragment.emotionBoard.setVisibility(View.GONE);
			CommonUtil.showOrHideKeyboard(true, fragment.commentInput);
			fragment.emotionButton
					.setImageResource(com.minerio.R.drawable.emotion);
			// Consumes the touch only when the board was closed. Otherwise false passes it on to
			// the input.
			return true;
		}
		return false;
	}
}
