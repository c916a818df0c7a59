/*
 * Touching the comment input while the smiley board shows closes the board, opens the keyboard and
 * restores the plain emotion icon; otherwise the touch passes through.
 */
package com.minerio.comment;

import android.view.MotionEvent;
import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class EmotionHideTouchListener implements View.OnTouchListener {

	private AccompanyDetailFragmentBase fragment;

	EmotionHideTouchListener(AccompanyDetailFragmentBase fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (fragment.emotionBoard.getVisibility() == View.VISIBLE) {
			fragment.emotionBoard.setVisibility(View.GONE);
			CommonUtil.showOrHideKeyboard(true, fragment.commentInput);
			fragment.emotionButton.setImageResource(R.drawable.emotion);
			// Returning true consumes this touch, so the input itself does not handle it.
			return true;
		}
		return false;
	}
}
