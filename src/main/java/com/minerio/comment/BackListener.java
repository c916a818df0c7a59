/*
 * Click handler for the cancel screen's back arrow; it hands the click to the hosting activity's
 * back handling.
 */
package com.minerio.comment;

import android.view.View;

final class BackListener implements View.OnClickListener {
    private CancelFragment fragment;

    BackListener(CancelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
