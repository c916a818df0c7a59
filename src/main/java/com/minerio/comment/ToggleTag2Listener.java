/*
 * Click handler on an EvaluationToClaimFragment that flips bit 2 of the owner's flags. It shows
 * g2_sel when the bit becomes set and g2 when it is cleared; for example, flags 3 become 1.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class ToggleTag2Listener implements View.OnClickListener {
    private EvaluationToClaimFragment owner;

    ToggleTag2Listener(EvaluationToClaimFragment t) {
        this.owner = t;
    }

    @Override
    public final void onClick(View v) {
        if ((2 & owner.flags) == 2) {
            owner.tag2.setImageResource(R.drawable.g2);
        } else {
            owner.tag2.setImageResource(R.drawable.g2_sel);
        }
        owner.flags = (owner.flags ^ 2);
    }
}
