/*
 * Toggles between the smiley board and the soft keyboard for ErrandClaimedFragment, swapping the
 * emotion button icon and keeping focus on the comment input. The fragment's global layout
 * listener is detached before the toggle and attached again at the end, and loaded is set on every
 * click.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class EmotionToggleListener2 implements View.OnClickListener {

	private ErrandClaimedFragment parent;

	EmotionToggleListener2(ErrandClaimedFragment parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		parent.loaded = true;
		if (android.os.Build.VERSION.SDK_INT < 16) {
			parent.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(parent.layoutListener);
		} else {
			parent.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(parent.layoutListener);
		}
		if (parent.emotionBoard.getVisibility() == View.VISIBLE) {
			parent.emotionBoard.setVisibility(View.GONE);
			parent.emotionButton.setImageResource(R.drawable.emotion);
			CommonUtil.showOrHideKeyboard(true, parent.commentInput);
			parent.commentInput.requestFocus();
		} else {
			// If the keyboard is visible, then force hide it before show the
			// smiles board
			CommonUtil.showOrHideKeyboard(false, parent.commentInput);

			parent.emotionBoard.setVisibility(View.VISIBLE);
			parent.emotionButton.setImageResource(R.drawable.emotion_pressed);
			parent.commentInput.requestFocus();
		}
		// The same listener object from parent.layoutListener is added back, so the field still
		// names the registered one.
		parent.rootView.getViewTreeObserver().addOnGlobalLayoutListener(parent.layoutListener);
	}
}
