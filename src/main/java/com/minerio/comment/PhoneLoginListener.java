/*
 * Link on the phone step that calls the activity's onBackPressed and leaves the reset flow.
 */
package com.minerio.comment;

import android.view.View;

final class PhoneLoginListener implements View.OnClickListener {
    private ModifyPasswordFragment fragment;

    PhoneLoginListener(ModifyPasswordFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.getActivity().onBackPressed();
    }
}
