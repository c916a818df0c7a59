/*
 * Tracks the soft keyboard on the claim page by comparing the height of the window root with the
 * height of the page's root view after each layout, and switches which bottom bar shows. It works
 * with the page's layoutDone flag and emotion board. It also removes the page's stored layout
 * listener and registers itself again.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘出现响应器
 */
final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private CommentClaimedFragment claimPage;

	KeyboardVisibilityListener(CommentClaimedFragment claimPage) {
		this.claimPage = claimPage;
	}

	@Override
	public final void onGlobalLayout() {
		// A set layoutDone flag consumes exactly one layout pass: the flag is cleared and nothing
		// else changes.
		if (claimPage.layoutDone) {
			claimPage.layoutDone = false;
			return;
		}

		// The bars are not switched while the emotion board is visible.
		if (claimPage.emotionBoard.getVisibility() == View.VISIBLE)
			return;

		int heightDiff = claimPage.rootView.getRootView().getHeight() - claimPage.rootView.getHeight();
		// For example, a root of 1920 and a view of 1200 give 720, which is above 100, so
		// bottomBar shows; a difference of 0 shows bottomBar2 instead.
		if (heightDiff > 100) {
			// 键盘弹出
			if (Build.VERSION.SDK_INT < 16) {
				// API levels below 16 only offer the older removal method.
				claimPage.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(claimPage.layoutListener);
			} else {
				claimPage.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(claimPage.layoutListener);
			}

			claimPage.bottomBar2.setVisibility(View.GONE);
			claimPage.bottomBar.setVisibility(View.VISIBLE);
			claimPage.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		} else {
			if (Build.VERSION.SDK_INT < 16) {
				claimPage.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(claimPage.layoutListener);
			} else {
				claimPage.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(claimPage.layoutListener);
			}

			claimPage.bottomBar2.setVisibility(View.VISIBLE);
			claimPage.bottomBar.setVisibility(View.GONE);
			claimPage.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		}
	}
}
