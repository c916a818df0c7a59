/*
 * Touch handler for the comment input: while the smiley board is showing, a touch hides it, raises
 * the keyboard and restores the emotion icon; otherwise the touch passes on.
 */
package com.minerio.comment;

import android.view.MotionEvent;
import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class EmotionBoardTouchListener implements View.OnTouchListener {
	private PunishClaimedFragment fragment;

	EmotionBoardTouchListener(PunishClaimedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (fragment.emotionBoard.getVisibility() == View.VISIBLE) {
			fragment.emotionBoard.setVisibility(View.GONE);
			CommonUtil.showOrHideKeyboard(true, fragment.commentInput);
			fragment.emotionButton.setImageResource(R.drawable.emotion);
			// Returning true consumes this touch, so the input view does not also handle it.
			return true;
		}
		return false;
	}
}
