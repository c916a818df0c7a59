/*
 * Submit handler on the code step; it calls ModifyPasswordFragment.verifyValidCode to check the
 * typed code.
 */
package com.minerio.comment;

import android.view.View;

final class ValidSubmitListener implements View.OnClickListener {
    private ModifyPasswordFragment fragment;

    ValidSubmitListener(ModifyPasswordFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.verifyValidCode();
    }
}
