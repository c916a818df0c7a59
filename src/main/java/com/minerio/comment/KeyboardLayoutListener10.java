/*
 * Watches layout passes on the detail screen and swaps its two bottom bars as the soft keyboard
 * shows or hides.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener10 implements ViewTreeObserver.OnGlobalLayoutListener {
	private TeachDetailFragment3 owner;
	
	KeyboardLayoutListener10(TeachDetailFragment3 owner) {
		this.owner = owner;
	}

	@Override
	public final void onGlobalLayout() {
		// A pass flagged by the emoticon toggle is skipped once, and the flag is cleared.
		if (owner.loaded) {
			owner.loaded = false;
			return;
		}
		// While the emoticon panel is open, the bars are left as they are.
		if (owner.emotionBoard.getVisibility() == View.VISIBLE) {
			return;
		}
		// 键盘非隐藏状态
		int heightDiff = owner.rootView.getRootView().getHeight() - owner.rootView.getHeight();
		// A gap of more than 100 pixels between the window's root view and this screen's view
		// counts as the keyboard being up. For example, 1920 minus 1200 gives 720, which shows the
		// input bar.
		if (heightDiff > 100) {
			if (Build.VERSION.SDK_INT < 16) {
				// The listener is removed and added again around the bar change.
				owner.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(owner.layoutListener);
			} else {
				owner.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(owner.layoutListener);
			}
			owner.bottomBar2.setVisibility(View.GONE);
			owner.bottomBar.setVisibility(View.VISIBLE);
			owner.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		} else {
			// With the keyboard down, bottomBar2 returns only when status or isMeClaimed is "1";
			// otherwise the bars stay as they are.
			if (("1".equals(owner.thumb.status)) || ("1".equals(owner.thumb.isMeClaimed))) {
				if (Build.VERSION.SDK_INT < 16) {
					owner.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(owner.layoutListener);
				} else {
					owner.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(owner.layoutListener);
				}
				owner.bottomBar2.setVisibility(View.VISIBLE);
				owner.bottomBar.setVisibility(View.GONE);
				owner.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
			}
		}
	}

}
