/*
 * Submit-button handler for the campus screen; it only calls ModifyCampusFragment.submit, which
 * chooses between closing, saving and warning.
 */
package com.minerio.comment;

import android.view.View;

final class CampusSubmitListener implements View.OnClickListener {
    private ModifyCampusFragment fragment;

    CampusSubmitListener(ModifyCampusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.submit();
    }
}
