/*
 * Steps back twice through the host activity's onBackPressed, or three times when the fragment's
 * scene is 2; with the default scene of 1 it steps back twice.
 */
package com.minerio.comment;

import android.view.View;

final class ShareBackListener implements View.OnClickListener {
    private ShareFragment fragment;

    ShareBackListener(ShareFragment t) {
        fragment = t;
    }

    @Override
    public final void onClick(View view) {
        android.app.Activity activity = fragment.getActivity();
        if (2 == fragment.scene) {
            activity.onBackPressed();
        }

        activity.onBackPressed();
        activity.onBackPressed();
    }
}
