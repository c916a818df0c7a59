/*
 * Click handler on an EvaluationPublishFragment that flips bit 1 of the owner's selectedMask. It
 * shows g1_sel when the bit becomes set and g1 when it is cleared.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

/***********************************************************
 * 点击事件监听器
 ***********************************************************/
final class ToggleTag1Listener implements View.OnClickListener {
    private EvaluationPublishFragment owner;

    ToggleTag1Listener(EvaluationPublishFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The image is chosen from the bit before the XOR. For example, a mask of 5 has bit 1 set,
        // so g1 returns and the mask becomes 4.
        if ((1 & owner.selectedMask) == 1) {
            owner.tag1Image.setImageResource(R.drawable.g1);
        } else {
            owner.tag1Image.setImageResource(R.drawable.g1_sel);
        }
        owner.selectedMask = (owner.selectedMask ^ 1);
    }
}
