/*
 * Handles a touch on the comment area while the emotion board is open: the board closes, the
 * keyboard comes up for commentInput and the emotion icon is restored.
 */
package com.minerio.comment;

import android.view.MotionEvent;
import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class EmotionTouchListener implements View.OnTouchListener {
	private ShareDetailFragment fragment;

	EmotionTouchListener(ShareDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (fragment.emotionBoard.getVisibility() != View.VISIBLE)
			return false;
		fragment.emotionBoard.setVisibility(View.GONE);
		CommonUtil.showOrHideKeyboard(true, fragment.commentInput);
		fragment.emotionButton.setImageResource(R.drawable.emotion);
		// True consumes only the touch that closed the board; otherwise false leaves the touch to
		// the view.
		return true;
	}
}
