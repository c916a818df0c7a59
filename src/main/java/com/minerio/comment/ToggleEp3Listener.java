/*
 * Click handler on an EvaluationToClaimFragment that flips bit 2048 of the owner's flags. The
 * image is chosen from the bit before the flip: ec3_sel when it becomes set, ec3 when it is
 * cleared.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class ToggleEp3Listener implements View.OnClickListener {
    private EvaluationToClaimFragment owner;

    ToggleEp3Listener(EvaluationToClaimFragment t) {
        this.owner = t;
    }

    @Override
    public final void onClick(View v) {
        if ((2048 & owner.flags) == 2048) {
            owner.presetTag3.setImageResource(R.drawable.ec3);
        } else {
            owner.presetTag3.setImageResource(R.drawable.ec3_sel);
        }
        owner.flags = (owner.flags ^ 2048);
    }
}
