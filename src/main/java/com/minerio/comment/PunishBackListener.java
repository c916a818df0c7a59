/*
 * Back button handler for PunishFragment that calls the host activity's onBackPressed.
 */
package com.minerio.comment;

import android.view.View;

final class PunishBackListener implements View.OnClickListener {
    private PunishFragment fragment;

    PunishBackListener(PunishFragment r) {
        fragment = r;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
