/*
 * Global layout listener that swaps ShoppingDetailFragment2's two bottom bars as the soft keyboard
 * appears or goes. It compares the window's root height with rootView's height. It shows bottomBar
 * when the keyboard is up, and shows bottomBar2 when the keyboard is down and the item status is 2
 * or 3. It removes and then re-adds itself around each change.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener8 implements ViewTreeObserver.OnGlobalLayoutListener {

	private ShoppingDetailFragment2 holder;

	KeyboardLayoutListener8(ShoppingDetailFragment2 holder) {
		this.holder = holder;
	}

	@Override
	public final void onGlobalLayout() {

		// skip the layout pass triggered by toggling the emotion board
		if (holder.sizeReady) {
			holder.sizeReady = false;
			return;
		}

		// only react to the keyboard while the emotion board is hidden
		if (holder.emotionBoard.getVisibility() != View.VISIBLE) {

			// A gap over 100 pixels is read as the keyboard being up. For example, root 1920 and
			// rootView 1100 give 820, so bottomBar shows; root 1920 and rootView 1880 give 40, so
			// it does not.
			int heightDiff = holder.rootView.getRootView().getHeight() - holder.rootView.getHeight();

			// keyboard is on
			if (heightDiff > 100) {

				if (Build.VERSION.SDK_INT < 16) {
					holder.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(holder.layoutListener);
				} else {
					holder.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(holder.layoutListener);
				}

				holder.bottomBar2.setVisibility(View.GONE);
				holder.bottomBar.setVisibility(View.VISIBLE);
				holder.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
			} else if ("2".equals(holder.item.status) || "3".equals(holder.item.status)) {
				if (Build.VERSION.SDK_INT < 16) {
					holder.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(holder.layoutListener);
				} else {
					holder.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(holder.layoutListener);
				}
				holder.bottomBar2.setVisibility(View.VISIBLE);
				holder.bottomBar.setVisibility(View.GONE);
				holder.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
			}
		}
	}
}
