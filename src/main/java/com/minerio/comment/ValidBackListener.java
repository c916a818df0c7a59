/*
 * Link on the code step that calls the activity's onBackPressed and leaves the reset flow.
 */
package com.minerio.comment;

import android.view.View;

final class ValidBackListener implements View.OnClickListener {
    private ModifyPasswordFragment f;

    ValidBackListener(ModifyPasswordFragment fragment) {
        this.f = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.f.getActivity().onBackPressed();
    }
}
