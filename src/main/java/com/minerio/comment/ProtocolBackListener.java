/*
 * Back button handler for ProtocolFragment: forwards the click to the host activity's
 * onBackPressed, so it acts like the system back key.
 */
package com.minerio.comment;

import android.view.View;

final class ProtocolBackListener implements View.OnClickListener {
    private ProtocolFragment fragment;

    ProtocolBackListener(ProtocolFragment p) {
        fragment = p;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
