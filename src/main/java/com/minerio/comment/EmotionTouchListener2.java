/*
 * Touching the comment box while the emoticon board is open closes the board, shows the keyboard
 * and resets the toggle icon.
 */
package com.minerio.comment;

import android.view.MotionEvent;
import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class EmotionTouchListener2 implements View.OnTouchListener {
	private ShoppingDetailFragment3 fragment;

	EmotionTouchListener2(ShoppingDetailFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (fragment.emotionBoard.getVisibility() == View.VISIBLE) {
			fragment.emotionBoard.setVisibility(View.GONE);
			CommonUtil.showOrHideKeyboard(true, fragment.commentInput);
			fragment.emotionToggle.setImageResource(R.drawable.emotion);
			// Returning true consumes the touch; with the board hidden, the touch passes on
			// unchanged.
			return true;
		} else {
			return false;
		}
	}
}
