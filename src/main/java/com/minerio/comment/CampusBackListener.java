/*
 * Back-button handler for ModifyCampusFragment: a tap calls the activity's onBackPressed, so the
 * screen closes without saving.
 */
package com.minerio.comment;

import android.view.View;

final class CampusBackListener implements View.OnClickListener {
    private ModifyCampusFragment f;

    CampusBackListener(ModifyCampusFragment fragment) {
        this.f = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.f.getActivity().onBackPressed();
    }
}
