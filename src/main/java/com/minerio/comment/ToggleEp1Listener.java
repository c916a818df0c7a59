/*
 * Click handler on an EvaluationToClaimFragment that flips bit 512 of the owner's flags. The image
 * is chosen from the bit before the flip: ec1_sel when it becomes set, ec1 when it is cleared.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class ToggleEp1Listener implements View.OnClickListener {
    private EvaluationToClaimFragment owner;

    ToggleEp1Listener(EvaluationToClaimFragment t) {
        this.owner = t;
    }

    @Override
    public final void onClick(View v) {
        if ((512 & owner.flags) == 512) {
            owner.presetTag1.setImageResource(R.drawable.ec1);
        } else {
            owner.presetTag1.setImageResource(R.drawable.ec1_sel);
        }
        owner.flags = (owner.flags ^ 512);
    }
}
