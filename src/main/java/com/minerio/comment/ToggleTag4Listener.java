/*
 * Click handler on an EvaluationToClaimFragment that flips bit 8 of the owner's flags. It shows
 * g4_sel when the bit becomes set and g4 when it is cleared; for example, flags 9 become 1.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class ToggleTag4Listener implements View.OnClickListener {
    private EvaluationToClaimFragment owner;

    ToggleTag4Listener(EvaluationToClaimFragment t) {
        this.owner = t;
    }

    @Override
    public final void onClick(View v) {
        if ((8 & owner.flags) == 8) {
            owner.tag4.setImageResource(R.drawable.g4);
        } else {
            owner.tag4.setImageResource(R.drawable.g4_sel);
        }
        owner.flags = (owner.flags ^ 8);
    }
}
