/*
 * Runs on every global layout of the detail fragment's root view and infers whether the soft
 * keyboard is open from how much shorter that view is than the window root. While the keyboard is
 * up it shows bottomBar. When the keyboard is down, status "1" items go back to bottomBar2.
 * EmotionToggleListener makes it skip one pass, and nothing changes while the emotion board is
 * open.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

// Swaps the bottom bars when the soft keyboard appears or disappears.
final class GroupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private GroupDetailFragment frg;

    GroupLayoutListener(GroupDetailFragment frg) {
        this.frg = frg;
    }

    @Override
    public final void onGlobalLayout() {
        // The skipped pass only clears the flag, so the pass after it is handled normally.
        if (this.frg.ignoreLayout) {
            this.frg.ignoreLayout = false;
        } else {
            if (this.frg.emotionBoard.getVisibility() != View.VISIBLE) {
                // Height taken from the fragment's root compared with the whole window. Over 100
                // px counts as the keyboard being up; for example, a 1920 px window with a 1100 px
                // root gives 820.
                int heightDiff = this.frg.rootView.getRootView().getHeight() - this.frg.rootView.getHeight();

                if (heightDiff > 100) {
                    // The fragment's listener is removed around the visibility changes and added
                    // back afterwards, the same pattern EmotionToggleListener uses.
                    if (Build.VERSION.SDK_INT < 16) {
                        this.frg.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this.frg.layoutListener);
                    } else {
                        this.frg.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this.frg.layoutListener);
                    }

                    this.frg.bottomBar2.setVisibility(View.GONE);
                    this.frg.bottomBar.setVisibility(View.VISIBLE);
                    this.frg.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
                } else if ("1".equals(this.frg.thumb.status)) {
                    if (Build.VERSION.SDK_INT < 16) {
                        this.frg.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this.frg.layoutListener);
                    } else {
                        this.frg.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this.frg.layoutListener);
                    }

                    this.frg.bottomBar2.setVisibility(View.VISIBLE);
                    this.frg.bottomBar.setVisibility(View.GONE);
                    this.frg.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
                }
            }
        }
    }
}
