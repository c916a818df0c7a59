/*
 * Touch listener for the comment input that, while the emotion board is showing, hides it, brings
 * up the keyboard and resets the emotion button icon.
 */
package com.minerio.comment;

import android.view.MotionEvent;
import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class EmotionPanelTouchListener3 implements View.OnTouchListener {

	private ShoppingDetailFragment2 holder;

	EmotionPanelTouchListener3(ShoppingDetailFragment2 holder) {
		this.holder = holder;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (holder.emotionBoard.getVisibility() == View.VISIBLE) {
			holder.emotionBoard.setVisibility(View.GONE);
			CommonUtil.showOrHideKeyboard(true, holder.commentInput);
			holder.emotionButton.setImageResource(R.drawable.emotion);
			// Returning true consumes this touch. When the board is already hidden, false lets the
			// view handle the event normally.
			return true;
		}
		return false;
	}
}
