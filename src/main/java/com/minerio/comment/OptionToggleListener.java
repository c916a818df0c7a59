/*
 * Each click flips bit 0 of the fragment's flags and shows the matching tag1 image: the selected
 * image when the bit becomes set, the plain one when it is cleared.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class OptionToggleListener implements View.OnClickListener {
    private EvaluationToClaimFragment frg;

    OptionToggleListener(EvaluationToClaimFragment frg) {
        this.frg = frg;
    }

    @Override
    public final void onClick(View view) {
        if ((this.frg.flags & 1) == 1) {
            this.frg.tag1.setImageResource(R.drawable.g1);
        } else {
            this.frg.tag1.setImageResource(R.drawable.g1_sel);
        }

        // XOR with 1 changes only bit 0 and leaves any other bits in flags as they were.
        this.frg.flags ^= 1;
    }
}
