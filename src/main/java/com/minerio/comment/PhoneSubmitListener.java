/*
 * Submit handler on the phone step; it calls ModifyPasswordFragment.verifyPhone, which validates
 * the number and moves on to the code step.
 */
package com.minerio.comment;

import android.view.View;

final class PhoneSubmitListener implements View.OnClickListener {
    private ModifyPasswordFragment fragment;

    PhoneSubmitListener(ModifyPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.verifyPhone();
    }
}
