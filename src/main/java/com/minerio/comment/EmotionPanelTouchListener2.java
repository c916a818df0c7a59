/*
 * Touch handler for the errand page. While the emotion board is showing, a touch hides it, brings
 * up the keyboard for the comment input, and restores the emotion button icon.
 */
package com.minerio.comment;

import android.view.MotionEvent;
import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

/**
 * 表情面板显示时，触摸后收起表情面板并切换到键盘
 */
final class EmotionPanelTouchListener2 implements View.OnTouchListener {
	private ErrandClaimedFragment orderFragment;

	EmotionPanelTouchListener2(ErrandClaimedFragment orderFragment) {
		this.orderFragment = orderFragment;
	}

	@Override
	public final boolean onTouch(View arg0, MotionEvent arg1) {
		if (orderFragment.emotionBoard.getVisibility() == View.VISIBLE) {
			orderFragment.emotionBoard.setVisibility(View.GONE);
			CommonUtil.showOrHideKeyboard(true, orderFragment.commentInput);
			orderFragment.emotionButton.setImageResource(R.drawable.emotion);
			// Returning true consumes the touch; when the board is hidden, false lets the view
			// handle the touch normally.
			return true;
		}

		return false;
	}
}
