/*
 * Tap handler on the gender image; it flips ModifyGenderFragment.gender between "1" and "0" and
 * swaps the picture to match.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class GenderToggleListener2 implements View.OnClickListener {
    private ModifyGenderFragment fragment;

    GenderToggleListener2(ModifyGenderFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View v) {
        // Any value other than "1", null included, is treated as "0" and becomes "1".
        if ("1".equals(this.fragment.gender)) {
            this.fragment.genderImage.setImageResource(R.drawable.female);
            this.fragment.gender = "0";
            return;
        }
        this.fragment.genderImage.setImageResource(R.drawable.male);
        this.fragment.gender = "1";
    }
}
