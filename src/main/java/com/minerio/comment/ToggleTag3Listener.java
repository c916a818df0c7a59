/*
 * Click handler on an EvaluationToClaimFragment that flips bit 4 of the owner's flags. It shows
 * g3_sel when the bit becomes set and g3 when it is cleared; for example, flags 1 become 5.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class ToggleTag3Listener implements View.OnClickListener {
    private EvaluationToClaimFragment owner;

    ToggleTag3Listener(EvaluationToClaimFragment t) {
        this.owner = t;
    }

    @Override
    public final void onClick(View v) {
        if ((4 & owner.flags) == 4) {
            owner.tag3.setImageResource(R.drawable.g3);
        } else {
            owner.tag3.setImageResource(R.drawable.g3_sel);
        }
        owner.flags = (owner.flags ^ 4);
    }
}
