/*
 * Watches layout passes on the shopping detail screen to infer whether the soft keyboard is
 * showing, and swaps the two bottom bars to match. While the emoji board is hidden, a height gap
 * over 100 pixels shows the comment bar. Otherwise, for posts with status "1", the alternate bar
 * returns. The fragment's skipLayoutPass flag suppresses exactly one pass.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.minerio.util.CommonUtil;

/**
 * 监测布局变化的事件处理
 */
final class ShoppingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private ShoppingDetailFragment3 fragment;

	ShoppingLayoutListener(ShoppingDetailFragment3 f) {
		fragment = f;
	}

	@Override
	public final void onGlobalLayout() {
		// The flag is consumed here, so only the single pass after it is set is ignored.
		if (fragment.skipLayoutPass) {
			fragment.skipLayoutPass = false;
		} else {
			if (fragment.emotionBoard.getVisibility() != View.VISIBLE) {
				// Window height minus fragment root height: for example, a 1920 px window over an
				// 1100 px root gives 820, read as a keyboard, while a gap of 0 means no keyboard.
				int heightDiff = fragment.rootView.getRootView().getHeight() - fragment.rootView.getHeight();
				if (heightDiff > 100) // if more than 100 pixels, its
				{ // probably a keyboard...
					// fragment.layoutListener is this same object, set in onCreateView, so
					// removing and then re-adding it keeps a single registration.
					if (Build.VERSION.SDK_INT < 16) {
						fragment.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(fragment.layoutListener);
					} else {
						fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(fragment.layoutListener);
					}
					fragment.bottomBarAlt.setVisibility(View.GONE);
					fragment.bottomBar.setVisibility(View.VISIBLE);
					fragment.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
				} else // 评论框消失
				{
					if ("1".equals(fragment.thumb.status)) {
						if (Build.VERSION.SDK_INT < 16) {
							fragment.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(
									fragment.layoutListener);
						} else {
							fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(
									fragment.layoutListener);
						}
						fragment.bottomBarAlt.setVisibility(View.VISIBLE);
						fragment.bottomBar.setVisibility(View.GONE);
						fragment.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
						CommonUtil.logError("hide");
					}
				}
			}
		}
	}
}
