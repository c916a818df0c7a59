/*
 * Global-layout listener that decides from the view heights whether the soft keyboard is up, and
 * shows one of the two bottom bars to match. It skips one pass when the fragment's ignoreLayout
 * flag is set.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
	private RewardClaimedFragment fragment;

	KeyboardLayoutListener2(RewardClaimedFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onGlobalLayout() {
		// The flag covers exactly one layout pass and is cleared here, so the next pass is handled
		// normally.
		if (fragment.ignoreLayout) {
			fragment.ignoreLayout = false;
			return;
		}
		// While the emoticon board is visible, the bars are left as they are.
		if (fragment.emotionBoard.getVisibility() != View.VISIBLE) {
			// The window's root height minus the fragment's root height. For example, 1920 − 1100
			// = 820, which is read as keyboard shown.
			int heightDiff = fragment.rootView.getRootView().getHeight()
					- fragment.rootView.getHeight();
			// a large height difference means the soft keyboard is shown
			if (heightDiff > 100) {
				// layoutListener is detached while the bars swap, and this listener is re-added
				// afterwards.
				if (Build.VERSION.SDK_INT < 16) {
					fragment.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(
							fragment.layoutListener);
				} else {
					fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(
							fragment.layoutListener);
				}
				// With the keyboard up, bottomBar is shown and bottomBar2 is hidden.
				fragment.bottomBar2.setVisibility(View.GONE);
				fragment.bottomBar.setVisibility(View.VISIBLE);
				fragment.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
			} else {
				// A difference of 100 or less counts as no keyboard and takes this branch.
				if (Build.VERSION.SDK_INT < 16) {
					fragment.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(
							fragment.layoutListener);
				} else {
					fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(
							fragment.layoutListener);
				}
				// Without a keyboard, bottomBar2 is shown and bottomBar is hidden, the reverse of
				// the other branch.
				fragment.bottomBar2.setVisibility(View.VISIBLE);
				fragment.bottomBar.setVisibility(View.GONE);
				fragment.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
			}
		}
	}
}
