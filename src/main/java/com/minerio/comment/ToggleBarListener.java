/*
 * Each click flips the fragment's shield item between visible and gone; an invisible item counts
 * as not visible and becomes visible.
 */
package com.minerio.comment;

import android.view.View;

final class ToggleBarListener implements View.OnClickListener {
    private EvaluationToClaimFragment frg;

    ToggleBarListener(EvaluationToClaimFragment frg) {
        this.frg = frg;
    }

    @Override
    public final void onClick(View view) {
        if (this.frg.shieldItem.getVisibility() == View.VISIBLE) {
            this.frg.shieldItem.setVisibility(View.GONE);
        } else {
            this.frg.shieldItem.setVisibility(View.VISIBLE);
        }
    }
}
