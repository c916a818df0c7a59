/*
 * Back-button handler for ModifyGenderFragment: a tap calls the activity's onBackPressed and
 * leaves the screen without saving.
 */
package com.minerio.comment;

import android.view.View;

final class GenderBackListener implements View.OnClickListener {
    private ModifyGenderFragment f;

    GenderBackListener(ModifyGenderFragment fragment) {
        this.f = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.f.getActivity().onBackPressed();
    }
}
