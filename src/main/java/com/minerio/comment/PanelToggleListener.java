/*
 * Switches the reward screen between the emoticon board and the keyboard. It sets ignoreLayout so
 * that the layout listener skips the pass this switch causes, and it detaches and reattaches the
 * fragment's layout listener around the change.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.minerio.util.CommonUtil;

final class PanelToggleListener implements View.OnClickListener {
	private RewardClaimedFragment fragment;

	PanelToggleListener(RewardClaimedFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onClick(View v) {
		// KeyboardLayoutListener2 clears this flag on its next pass and returns without changing
		// bars, so the toggle's own relayout does not swap them.
		fragment.ignoreLayout = true;
		// layoutListener is detached during the switch and reattached once visibilities are settled.
		// Below API 16 the older removal method is used.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			@SuppressWarnings("deprecation")
			ViewTreeObserver.OnGlobalLayoutListener layoutListener = fragment.layoutListener;
			fragment.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(
					layoutListener);
		} else {
			fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(
					fragment.layoutListener);
		}
		// Board showing: it is hidden, its icon is reset and the keyboard is shown.
		if (fragment.emotionBoard.getVisibility() == View.VISIBLE) {
			fragment.emotionBoard.setVisibility(View.GONE);
			fragment.emotionButton
					.setImageResource(com.minerio.R.drawable.emotion);
			CommonUtil.showOrHideKeyboard(true, fragment.commentInput);
			fragment.commentInput.requestFocus();
		} else {
			// Board hidden: the keyboard is dismissed before the board appears, so they do not
			// overlap.
			CommonUtil.showOrHideKeyboard(false, fragment.commentInput);
			fragment.emotionBoard.setVisibility(View.VISIBLE);
			fragment.emotionButton
					.setImageResource(com.minerio.R.drawable.emotion_pressed);
			fragment.commentInput.requestFocus();
		}
		// Reattached only after both branches have finished changing visibilities.
		fragment.rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				fragment.layoutListener);
	}
}
