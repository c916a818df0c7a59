/*
 * Back handler on the password step of ModifyPasswordFragment; a tap calls the activity's
 * onBackPressed and leaves the whole reset flow.
 */
package com.minerio.comment;

import android.view.View;

final class PasswordBackListener implements View.OnClickListener {
    private ModifyPasswordFragment fragment;

    PasswordBackListener(ModifyPasswordFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.getActivity().onBackPressed();
    }
}
