/*
 * Toggles cancel option 5. Through the fragment's shared selectedOption, at most one of the eight
 * option images shows its selected drawable.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class Option5Listener implements View.OnClickListener {
    private CancelFragment fragment;

    Option5Listener(CancelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Clicking the chosen option 5 a second time removes the selection, resetting the value to
        // 0 and the image to plain.
        if (5 == fragment.selectedOption) {
            fragment.option5Image.setImageResource(R.drawable.cancelr5);
            fragment.selectedOption = 0;
        } else {
            fragment.option5Image.setImageResource(R.drawable.cancelr5_selected);
            // Only the prior option's image is switched back; a value of 0 matches no check.
            // Example: from 8, image 8 reverts and the value becomes 5.
            if (1 == fragment.selectedOption)
                fragment.option1Image.setImageResource(R.drawable.cancelr1);
            if (2 == fragment.selectedOption)
                fragment.option2Image.setImageResource(R.drawable.cancelr2);
            if (3 == fragment.selectedOption)
                fragment.option3Image.setImageResource(R.drawable.cancelr3);
            if (4 == fragment.selectedOption)
                fragment.option4Image.setImageResource(R.drawable.cancelr4);
            if (6 == fragment.selectedOption)
                fragment.option6Image.setImageResource(R.drawable.cancelr6);
            if (7 == fragment.selectedOption)
                fragment.option7Image.setImageResource(R.drawable.cancelr7);
            if (8 == fragment.selectedOption)
                fragment.option8Image.setImageResource(R.drawable.cancelr8);
            fragment.selectedOption = 5;
        }
    }
}
