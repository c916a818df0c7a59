/*
 * Touch handler that closes an open emotion board. It reopens the keyboard for the comment input,
 * restores the emotion icon and consumes the touch. With the board hidden it returns false, so the
 * view handles the touch as usual.
 */
package com.minerio.comment;

import android.view.MotionEvent;
import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class EmotionBoardTouchListener2 implements View.OnTouchListener {
	
	private RewardDetailFragment page;
	
	EmotionBoardTouchListener2(RewardDetailFragment page) {
		this.page = page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(page.emotionBoard.getVisibility() == View.VISIBLE) {
			page.emotionBoard.setVisibility(View.GONE);
			CommonUtil.showOrHideKeyboard(true, page.commentInput);
			page.emotionButton.setImageResource(R.drawable.emotion);
			return true;
		} else {
			return false;
		}
	}

}
