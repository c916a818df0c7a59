/*
 * Forwards a click to the fragment's showPhoneDialog, so the dialog logic stays in the fragment.
 */
package com.minerio.comment;

import android.view.View;

final class OwnerActionListener implements View.OnClickListener {

    private PunishClaimedFragment fragment;

    OwnerActionListener(PunishClaimedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPhoneDialog();
    }
}
