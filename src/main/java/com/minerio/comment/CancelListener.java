/*
 * Click handler for the cancel screen's cancel button; like the back arrow, it only triggers the
 * activity's back handling and submits nothing.
 */
package com.minerio.comment;

import android.view.View;

final class CancelListener implements View.OnClickListener {
    private CancelFragment fragment;

    CancelListener(CancelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
