/*
 * Each click toggles the rating between full and none. Any score other than 5, partial scores
 * included, becomes 5 with all five stars red; a score of 5 becomes 0 with all five stars gray.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class StarRatingListener implements View.OnClickListener {
    private EvaluationToClaimFragment frg;

    StarRatingListener(EvaluationToClaimFragment frg) {
        this.frg = frg;
    }

    @Override
    public final void onClick(View view) {
        if (5 != this.frg.score) {
            this.frg.score = 5;
            this.frg.star1.setImageResource(R.drawable.star_red);
            this.frg.star2.setImageResource(R.drawable.star_red);
            this.frg.star3.setImageResource(R.drawable.star_red);
            this.frg.star4.setImageResource(R.drawable.star_red);
            this.frg.star5.setImageResource(R.drawable.star_red);
        } else {
            this.frg.score = 0;
            this.frg.star1.setImageResource(R.drawable.star_gray);
            this.frg.star2.setImageResource(R.drawable.star_gray);
            this.frg.star3.setImageResource(R.drawable.star_gray);
            this.frg.star4.setImageResource(R.drawable.star_gray);
            this.frg.star5.setImageResource(R.drawable.star_gray);
        }

        // Appends ".0" to the score's string form, giving "5.0" or "0.0" for an integer score.
        this.frg.scoreText.setText(new StringBuilder(String.valueOf(this.frg.score)).append(".0").toString());
    }
}
