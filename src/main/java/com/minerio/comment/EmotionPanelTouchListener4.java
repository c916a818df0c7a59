/*
 * Touch handler that, while the emoticon board is showing, hides it, brings the soft keyboard back
 * and restores the plain emoticon icon.
 */
package com.minerio.comment;

import android.view.MotionEvent;
import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class EmotionPanelTouchListener4 implements View.OnTouchListener {

	private PunishDetailFragment owner;

	EmotionPanelTouchListener4(PunishDetailFragment owner) {

		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		boolean consume = false;

		if (owner.emotionBoard.getVisibility() == View.VISIBLE) {

			owner.emotionBoard.setVisibility(View.GONE);
			CommonUtil.showOrHideKeyboard(true, owner.commentInput);
			owner.emotionButton.setImageResource(R.drawable.emotion);

			// The touch is consumed only when the board was closed here; otherwise it returns
			// false and the view handles the touch normally.
			consume = true;
		}

		return consume;
	}
}
