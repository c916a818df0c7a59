/*
 * Retry link on the code step; it calls ModifyPasswordFragment.requestValidCode for a new code and
 * a fresh countdown.
 */
package com.minerio.comment;

import android.view.View;

final class ValidCodeRetryListener implements View.OnClickListener {
    private ModifyPasswordFragment fragment;

    ValidCodeRetryListener(ModifyPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.requestValidCode();
    }
}
