/*
 * Toggles the emotion board against the soft keyboard for ShoppingDetailFragment2. Setting
 * sizeReady and detaching layoutListener during the switch keeps KeyboardLayoutListener8 from
 * treating this layout change as a keyboard change. The listener is attached again at the end.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class EmotionToggleListener4 implements View.OnClickListener {

	private ShoppingDetailFragment2 holder;

	EmotionToggleListener4(ShoppingDetailFragment2 holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		holder.sizeReady = true;
		// removeOnGlobalLayoutListener exists only from API 16, so older devices use the earlier
		// removeGlobalOnLayoutListener name.
		if (Build.VERSION.SDK_INT < 16) {
			holder.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(holder.layoutListener);
		} else {
			holder.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(holder.layoutListener);
		}
		if (holder.emotionBoard.getVisibility() == View.VISIBLE) {
			holder.emotionBoard.setVisibility(View.GONE);
			holder.emotionButton.setImageResource(R.drawable.emotion);
			CommonUtil.showOrHideKeyboard(true, holder.commentInput);
			holder.commentInput.requestFocus();
		} else {
			// When opening the board, the keyboard is hidden first and focus stays on the input.
			CommonUtil.showOrHideKeyboard(false, holder.commentInput);
			holder.emotionBoard.setVisibility(View.VISIBLE);
			holder.emotionButton.setImageResource(R.drawable.emotion_pressed);
			holder.commentInput.requestFocus();
		}
		holder.rootView.getViewTreeObserver().addOnGlobalLayoutListener(holder.layoutListener);
	}
}
