/*
 * Click handler on an EvaluationToClaimFragment that flips bit 16 of the owner's flags. It shows
 * g5_sel when the bit becomes set and g5 when it is cleared; for example, flags 0 become 16.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class ToggleTag5Listener implements View.OnClickListener {
    private EvaluationToClaimFragment owner;

    ToggleTag5Listener(EvaluationToClaimFragment t) {
        this.owner = t;
    }

    @Override
    public final void onClick(View v) {
        if ((16 & owner.flags) == 16) {
            owner.tag5.setImageResource(R.drawable.g5);
        } else {
            owner.tag5.setImageResource(R.drawable.g5_sel);
        }
        owner.flags = (owner.flags ^ 16);
    }
}
