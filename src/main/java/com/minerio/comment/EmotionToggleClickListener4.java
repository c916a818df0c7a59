/*
 * Switches the comment area between the emoticon board and the soft keyboard, swapping the toggle
 * icon to match and keeping focus on the comment box.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class EmotionToggleClickListener4 implements View.OnClickListener {
	private ShoppingDetailFragment3 fragment;

	EmotionToggleClickListener4(ShoppingDetailFragment3 fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onClick(View v) {
		// It sets skipLayoutPass and detaches the fragment's global layout listener before
		// changing visibility, then reattaches the listener at the end, so the listener does not
		// run during the switch. Below Jelly Bean the older removal call is used, because
		// removeOnGlobalLayoutListener is not available there.
		fragment.skipLayoutPass = true;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			fragment.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(fragment.layoutListener);
		} else {
			fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(fragment.layoutListener);
		}
		if (fragment.emotionBoard.getVisibility() == View.VISIBLE) {
			fragment.emotionBoard.setVisibility(View.GONE);
			fragment.emotionToggle.setImageResource(R.drawable.emotion);
			CommonUtil.showOrHideKeyboard(true, fragment.commentInput);
			fragment.commentInput.requestFocus();
		} else {
			CommonUtil.showOrHideKeyboard(false, fragment.commentInput);
			fragment.emotionBoard.setVisibility(View.VISIBLE);
			fragment.emotionToggle.setImageResource(R.drawable.emotion_pressed);
			fragment.commentInput.requestFocus();
		}
		fragment.rootView.getViewTreeObserver().addOnGlobalLayoutListener(fragment.layoutListener);
	}

}
