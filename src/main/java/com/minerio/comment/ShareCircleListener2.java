/*
 * Click handler that forwards the circle button to ShareFragment.shareToCircle.
 */
package com.minerio.comment;

import android.view.View;

final class ShareCircleListener2 implements View.OnClickListener {
    private ShareFragment fragment;

    ShareCircleListener2(ShareFragment t) {
        fragment = t;
    }

    @Override
    public final void onClick(View view) {
        fragment.shareToCircle();
    }
}
