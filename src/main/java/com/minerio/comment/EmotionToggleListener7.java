/*
 * Switches the comment box between the emoticon panel and the soft keyboard, and keeps focus on
 * the box either way.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class EmotionToggleListener7 implements View.OnClickListener {
	private TeachDetailFragment3 owner;
	
	EmotionToggleListener7(TeachDetailFragment3 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// Setting loaded makes the keyboard layout listener skip one layout pass, the one this
		// toggle causes.
		owner.loaded = true;
		if (Build.VERSION.SDK_INT < 16) {
			// The layout listener is detached during the switch and attached again at the end. The
			// SDK 16 check picks the older or newer name of the removal method.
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
