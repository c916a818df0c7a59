/*
 * Switches the bottom area between the emoticon board and the soft keyboard. It flags layoutDone,
 * detaches the fragment's global layout listener during the switch, and reattaches the listener
 * afterwards.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.minerio.util.CommonUtil;

final class EmoticonToggleListener implements View.OnClickListener {
	private CommentClaimedFragment fragment;

	EmoticonToggleListener(CommentClaimedFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onClick(View v) {
		fragment.layoutDone = true;
		// removeOnGlobalLayoutListener exists only from API 16, so older devices use the
		// deprecated name.
		if (Build.VERSION.SDK_INT < 16) {
			@SuppressWarnings("deprecation")
			ViewTreeObserver.OnGlobalLayoutListener listener = fragment.layoutListener;
			fragment.rootView.getViewTreeObserver()
					.removeGlobalOnLayoutListener(listener);
		} else {
			fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(
					fragment.layoutListener);
		}
		// Board showing: hide the board, restore the normal icon and bring the keyboard up.
		if (fragment.emotionBoard.getVisibility() == View.VISIBLE) {
			fragment.emotionBoard.setVisibility(View.GONE);
			fragment.emotionButton
					.setImageResource(com.minerio.R.drawable.emotion);
			CommonUtil.showOrHideKeyboard(true, fragment.commentInput);
			fragment.commentInput.requestFocus();
		} else {
			// Board hidden: the keyboard is put away before the board is shown, so the two are not
			// visible together.
			CommonUtil.showOrHideKeyboard(false, fragment.commentInput);
			fragment.emotionBoard.setVisibility(View.VISIBLE);
			fragment.emotionButton
					.setImageResource(com.minerio.R.drawable.emotion_pressed);
			fragment.commentInput.requestFocus();
		}
		// Reattached only after the visibilities are set.
		fragment.rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				fragment.layoutListener);
	}
}
