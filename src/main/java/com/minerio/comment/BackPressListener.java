/*
 * Click listener that makes the hosting activity handle the tap as if the back key had been
 * pressed.
 */
package com.minerio.comment;

import android.view.View;

final class BackPressListener implements View.OnClickListener {
    private EvaluationToClaimFragment frg;

    BackPressListener(EvaluationToClaimFragment frg) {
        this.frg = frg;
    }

    @Override
    public final void onClick(View view) {
        this.frg.getActivity().onBackPressed();
    }
}
