/*
 * Watches global layout passes of the fragment's root view to judge whether the soft keyboard is
 * open and swaps the two bottom bars to match. While the smiley board is visible no check runs,
 * and a set ignoreLayout flag makes exactly one pass be skipped and cleared.
 */
package com.minerio.comment;

import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener3 implements ViewTreeObserver.OnGlobalLayoutListener {

	private AccompanyDetailFragmentBase fragment;

	KeyboardLayoutListener3(AccompanyDetailFragmentBase fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onGlobalLayout() {
		if (fragment.ignoreLayout) {
			fragment.ignoreLayout = false;
			return;
		}
		if (fragment.emotionBoard.getVisibility() != View.VISIBLE) {
			// Keyboard height is the window root's height minus the fragment root's; e.g. 1920
			// minus 1100 gives 820, above the 100 px threshold, so bottomBar is shown and
			// bottomBar2 hidden.
			int softKeyboardHeight = fragment.rootView.getRootView().getHeight() - fragment.rootView.getHeight();
			if (softKeyboardHeight > 100) {
				if (android.os.Build.VERSION.SDK_INT < 16) {
					// Removes the object the fragment registered, normally this one, and adds this
					// listener back once the bars are set; the closed-keyboard branch does the
					// same.
					fragment.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(fragment.layoutListener);
				} else {
					fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(fragment.layoutListener);
				}
				fragment.bottomBar2.setVisibility(View.GONE);
				fragment.bottomBar.setVisibility(View.VISIBLE);
				fragment.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
			} else {
				if (android.os.Build.VERSION.SDK_INT < 16) {
					fragment.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(fragment.layoutListener);
				} else {
					fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(fragment.layoutListener);
				}
				fragment.bottomBar2.setVisibility(View.VISIBLE);
				fragment.bottomBar.setVisibility(View.GONE);
				fragment.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
			}
		}
	}
}
