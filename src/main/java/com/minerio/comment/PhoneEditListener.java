/*
 * Link on the code step that shows the phone step again so the number can be edited; nothing else
 * is reset.
 */
package com.minerio.comment;

import android.view.View;

final class PhoneEditListener implements View.OnClickListener {
    private ModifyPasswordFragment fragment;

    PhoneEditListener(ModifyPasswordFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.showPhoneStep();
    }
}
