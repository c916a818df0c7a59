/*
 * Switches between the smiley board and the soft keyboard. If the board is open it is hidden and
 * the keyboard shown; otherwise the keyboard is hidden and the board shown. The emotion icon
 * follows the state, and the input keeps focus either way.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class EmotionToggleListener3 implements View.OnClickListener {
	private AccompanyDetailFragmentBase owner;

	EmotionToggleListener3(AccompanyDetailFragmentBase 自己) {
		owner = 自己;
	}

	@Override
	public final void onClick(View v) {

		owner.ignoreLayout = true;
		// The owner's layout listener is detached for the switch and re-attached at the end; below
		// API 16 the older method name is used.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			owner.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(owner.layoutListener);
		} else {
			owner.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(owner.layoutListener);
		}
		if (owner.emotionBoard.getVisibility() == View.VISIBLE) {
			owner.emotionBoard.setVisibility(View.GONE);
			owner.emotionButton.setImageResource(R.drawable.emotion);
			CommonUtil.showOrHideKeyboard(true, owner.commentInput);
			owner.commentInput.requestFocus();
		} else {
			CommonUtil.showOrHideKeyboard(false, owner.commentInput);
			owner.emotionBoard.setVisibility(View.VISIBLE);
			owner.emotionButton.setImageResource(R.drawable.emotion_pressed);
			owner.commentInput.requestFocus();
		}
		owner.rootView.getViewTreeObserver().addOnGlobalLayoutListener(owner.layoutListener);
	}
}
