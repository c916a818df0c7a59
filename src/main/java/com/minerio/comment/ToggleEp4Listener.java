/*
 * Click handler on an EvaluationPublishFragment that flips bit 256 of the owner's selectedMask.
 * The image is chosen from the bit before the flip: ep4_sel when it becomes set, ep4 when it is
 * cleared.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class ToggleEp4Listener implements View.OnClickListener {
    private EvaluationPublishFragment owner;

    ToggleEp4Listener(EvaluationPublishFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if ((256 & owner.selectedMask) == 256) {
            owner.ep4Image.setImageResource(R.drawable.ep4);
        } else {
            owner.ep4Image.setImageResource(R.drawable.ep4_sel);
        }
        owner.selectedMask = (owner.selectedMask ^ 256);
    }
}
