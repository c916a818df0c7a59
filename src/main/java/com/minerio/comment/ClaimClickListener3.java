/*
 * On click, hides the fragment's shield item first and then asks the same fragment to open its
 * shield dialog, so the item is already gone when the dialog appears.
 */
package com.minerio.comment;

import android.view.View;

final class ClaimClickListener3 implements View.OnClickListener {
    private EvaluationToClaimFragment frg;

    ClaimClickListener3(EvaluationToClaimFragment frg) {
        this.frg = frg;
    }

    @Override
    public final void onClick(View view) {
        this.frg.shieldItem.setVisibility(View.GONE);
        this.frg.showShieldDialog();
    }
}
