/*
 * Submit handler on the password step. Repeated taps are ignored, the keyboard is hidden from the
 * second password field, and ModifyPasswordFragment.submitPassword validates and sends.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class PasswordSubmitListener implements View.OnClickListener {
    private ModifyPasswordFragment f;

    PasswordSubmitListener(ModifyPasswordFragment fragment) {
        this.f = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!CommonUtil.isDoubleClick()) {
            CommonUtil.hideKeyboard(this.f.passwordAgain);
            this.f.submitPassword();
        }
    }
}
