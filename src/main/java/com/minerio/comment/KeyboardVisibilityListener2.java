/*
 * Global-layout listener that swaps the fragment's two bottom bars as the soft keyboard opens and
 * closes. The keyboard height is estimated as the top-level view's height minus the fragment
 * root's height. The first layout after isReady is set only clears the flag, and nothing changes
 * while the emotion board is visible.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardVisibilityListener2 implements
		ViewTreeObserver.OnGlobalLayoutListener {
	private CommentFragment fragment;

	KeyboardVisibilityListener2(CommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onGlobalLayout() {
		if (fragment.isReady) {
			fragment.isReady = false;
		} else if (fragment.emotionBoard.getVisibility() != View.VISIBLE) {
			// Example: a 1920 px top-level view over a 1200 px fragment root gives 720, which
			// counts as keyboard shown; 1920 over 1880 gives 40, which counts as hidden.
			int keypadHeight = fragment.rootView.getRootView().getHeight()
					- fragment.rootView.getHeight();

			// A large height difference means the soft keyboard is shown
			if (keypadHeight > 100) {
				// Both branches detach fragment.layoutListener and register this instance before
				// returning; below API 16 only the older removeGlobalOnLayoutListener name exists.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					fragment.rootView
							.getViewTreeObserver()
							.removeGlobalOnLayoutListener(
									fragment.layoutListener);
				} else {
					fragment.rootView
							.getViewTreeObserver()
							.removeOnGlobalLayoutListener(
									fragment.layoutListener);
				}

				fragment.bottomBar2.setVisibility(View.GONE);
				fragment.bottomBar.setVisibility(View.VISIBLE);

				fragment.rootView.getViewTreeObserver()
						.addOnGlobalLayoutListener(this);
			} else if ("1".equals(fragment.thumb.status)
					|| "1".equals(fragment.thumb.isMeClaimed)) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					fragment.rootView
							.getViewTreeObserver()
							.removeGlobalOnLayoutListener(
									fragment.layoutListener);
				} else {
					fragment.rootView
							.getViewTreeObserver()
							.removeOnGlobalLayoutListener(
									fragment.layoutListener);
				}

				fragment.bottomBar2.setVisibility(View.VISIBLE);
				fragment.bottomBar.setVisibility(View.GONE);

				fragment.rootView.getViewTreeObserver()
						.addOnGlobalLayoutListener(this);
			}
		}
	}
}
