/*
 * Click handler on an EvaluationToClaimFragment that flips bit 1024 of the owner's flags. The
 * image is chosen from the bit before the flip: ec2_sel when it becomes set, ec2 when it is
 * cleared.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class ToggleEp2Listener implements View.OnClickListener {
    private EvaluationToClaimFragment owner;

    ToggleEp2Listener(EvaluationToClaimFragment t) {
        this.owner = t;
    }

    @Override
    public final void onClick(View v) {
        if ((1024 & owner.flags) == 1024) {
            owner.presetTag2.setImageResource(R.drawable.ec2);
        } else {
            owner.presetTag2.setImageResource(R.drawable.ec2_sel);
        }
        owner.flags = (owner.flags ^ 1024);
    }
}
