/*
 * Touch handler for the comment box: if the emoticon panel is open, a touch closes it, brings back
 * the keyboard and resets the emoticon button icon.
 */
package com.minerio.comment;

import android.view.MotionEvent;
import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class EmotionPanelTouchListener5 implements View.OnTouchListener {
	private TeachDetailFragment3 owner;
	
	EmotionPanelTouchListener5(TeachDetailFragment3 owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (owner.emotionBoard.getVisibility() == View.VISIBLE) {
			owner.emotionBoard.setVisibility(View.GONE);
			CommonUtil.showOrHideKeyboard(true, owner.commentInput);
			owner.emotionButton.setImageResource(R.drawable.emotion);
			// Returning true consumes this touch. With the panel already closed, the method
			// returns false and the touch passes on.
			return true;
		}
		return false;
	}

}
