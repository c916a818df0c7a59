/*
 * Global-layout watcher for a PunishDetailFragment that switches between its two bottom bars as
 * the soft keyboard appears or disappears. It treats the keyboard as present when the fragment's
 * root view is much shorter than the window's root view. When the keyboard is up, bottomBar is
 * shown. When it is down and the item's status is "2" or "3", bottomBar2 is shown instead. The
 * commentsLoaded flag suppresses a single pass, and an open emotion board suppresses every pass.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener9 implements ViewTreeObserver.OnGlobalLayoutListener {
    
    private PunishDetailFragment fragment;
    
    KeyboardLayoutListener9(PunishDetailFragment thumbGroupDetailFragment) {
        fragment = thumbGroupDetailFragment;
    }
    
    @Override
    public void onGlobalLayout() {
        // Consumes one pass: the flag is cleared here, so only the first layout after it was set
        // is skipped.
        if (fragment.commentsLoaded) {
            fragment.commentsLoaded = false;
            return;
        }
        // While the emotion board is open, bar visibility is left untouched.
        if (fragment.emotionBoard.getVisibility() == View.VISIBLE) {
            return;
        }
        // a large height difference means the soft keyboard is shown
        int heightDiff = fragment.rootView.getRootView().getHeight()
                - fragment.rootView.getHeight();
        // The threshold is in pixels. For example, a 1920-high window with a 1100-high root view
        // gives 820, which is read as the keyboard showing. A difference of 100 or less falls
        // through to the status branch.
        if (heightDiff > 100) {
            // The listener held in fragment.layoutListener is removed and this instance is added
            // around the bar change. removeGlobalOnLayoutListener is the older API name used below
            // Jelly Bean.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                fragment.rootView.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(fragment.layoutListener);
            } else {
                fragment.rootView.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(fragment.layoutListener);
            }
            fragment.bottomBar2.setVisibility(View.GONE);
            fragment.bottomBar.setVisibility(View.VISIBLE);
            fragment.rootView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(this);
        } else if ("2".equals(fragment.teach.status) || "3".equals(fragment.teach.status)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                fragment.rootView.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(fragment.layoutListener);
            } else {
                fragment.rootView.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(fragment.layoutListener);
            }
            fragment.bottomBar2.setVisibility(View.VISIBLE);
            fragment.bottomBar.setVisibility(View.GONE);
            fragment.rootView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(this);
        }
    }
}
