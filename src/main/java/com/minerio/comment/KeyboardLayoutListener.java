/*
 * Watches layout passes of the detail fragment's root view to tell whether the soft keyboard is
 * open, and swaps the two bottom bars to match. When EmotionToggleClickListener has set isBusy,
 * the next pass only clears the flag. While the emoticon board is visible, nothing changes.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private ErrandsDetailFragment owner;

    KeyboardLayoutListener(ErrandsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        if (owner.isBusy) {
            owner.isBusy = false;
            return;
        }
        if (owner.emotionBoard.getVisibility() == View.VISIBLE) {
            // emotion board active, don't touch
            return;
        }
        // The keyboard counts as open when the window's root view is more than 100 pixels taller
        // than this fragment's view, e.g. 1920 − 1100 = 820.
        int heightDiff = owner.rootView.getRootView().getHeight() - owner.rootView.getHeight();
        if (heightDiff > 100) { // if more than 100, then the keyboard is on
            // The stored listener is detached while the bars change visibility, and this listener
            // is attached again afterward.
            if (Build.VERSION.SDK_INT < 16) {
                owner.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(owner.layoutListener);
            } else {
                owner.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(owner.layoutListener);
            }
            owner.bottomBar2.setVisibility(View.GONE);
            owner.bottomBar.setVisibility(View.VISIBLE);
            owner.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        } else if (!"1".equals(owner.errand.status) && !"1".equals(owner.errand.isMeClaimed)) {
            return;
        } else {
            // otherwise the keyboard is hidden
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
