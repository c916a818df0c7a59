/*
 * Click handler for the second star of an EvaluationPublishFragment. It sets the owner's score to
 * 2 with the first two stars red and the rest gray, or, if the score is already 2, clears it to 0
 * with all stars gray.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class StarTwoListener implements View.OnClickListener {
    private EvaluationPublishFragment owner;

    StarTwoListener(EvaluationPublishFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // For example, a score of 4 drops to 2 and a score of 0 rises to 2; a second tap on this
        // star clears it.
        if (2 != owner.score) {
            owner.score = 2;
            owner.star1Image.setImageResource(R.drawable.star_red);
            owner.star2Image.setImageResource(R.drawable.star_red);
            owner.star3Image.setImageResource(R.drawable.star_gray);
            owner.star4Image.setImageResource(R.drawable.star_gray);
            owner.star5Image.setImageResource(R.drawable.star_gray);
        } else {
            owner.score = 0;
            owner.star1Image.setImageResource(R.drawable.star_gray);
            owner.star2Image.setImageResource(R.drawable.star_gray);
            owner.star3Image.setImageResource(R.drawable.star_gray);
            owner.star4Image.setImageResource(R.drawable.star_gray);
            owner.star5Image.setImageResource(R.drawable.star_gray);
        }
        // The label then reads "2.0" or "0.0".
        owner.scoreView.setText(new StringBuilder(String.valueOf(owner.score)).append(".0").toString());
    }
}
