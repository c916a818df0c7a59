/*
 * Watches global layout passes of the claimed-item screen and swaps its two bottom bars as the
 * soft keyboard appears and disappears. A one-shot layoutReady flag, set by the smiley toggle,
 * makes it skip exactly one pass. While the smiley board is visible, nothing changes.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener5 implements ViewTreeObserver.OnGlobalLayoutListener {
	private PunishClaimedFragment fragment;

	KeyboardLayoutListener5(final PunishClaimedFragment claimedFragment) {
		fragment = claimedFragment;
	}

	/**
	 * switches the bottom bars when the keyboard shows or hides
	 */
	@Override
	public final void onGlobalLayout() {
		// 自动触发的事件不需要处理
		if (fragment.layoutReady) {
			fragment.layoutReady = false;
		} else {
			// 处理键盘高度挡住按钮栏的问题
			// 显示表情面板的时候不考虑
			if (fragment.emotionBoard.getVisibility() != View.VISIBLE) {
				// whether the keyboard is active
				int heightDiff = fragment.rootView.getRootView().getHeight()
						- fragment.rootView.getHeight();
				// the keyboard is active now
				if (heightDiff > 100) {
					// 先把之前的删掉避免累加，影响底部高度
					if (Build.VERSION.SDK_INT < 16) {
						fragment.rootView.getViewTreeObserver()
								.removeGlobalOnLayoutListener(
										fragment.layoutListener);
					} else {
						fragment.rootView.getViewTreeObserver()
								.removeOnGlobalLayoutListener(
										fragment.layoutListener);
					}
					fragment.bottomBar2.setVisibility(View.GONE);
					fragment.bottomBar.setVisibility(View.VISIBLE);
					// 重新注册
					fragment.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
				} else if ("2".equals(fragment.teachItem.status)
						|| "3".equals(fragment.teachItem.status)) {
					// 只要键盘收起就可以重新显示按钮栏了
					// 先把之前的删掉避免累加，影响底部高度
					if (Build.VERSION.SDK_INT < 16) {
						fragment.rootView.getViewTreeObserver()
								.removeGlobalOnLayoutListener(
										fragment.layoutListener);
					} else {
						fragment.rootView.getViewTreeObserver()
								.removeOnGlobalLayoutListener(
										fragment.layoutListener);
					}
					fragment.bottomBar2.setVisibility(View.VISIBLE);
					fragment.bottomBar.setVisibility(View.GONE);
					// 重新注册
					fragment.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
				}
			}
		}
	}
}
