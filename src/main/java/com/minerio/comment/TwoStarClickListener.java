/*
 * Toggles a two-star score on the evaluation fragment: stars one and two turn red and the rest
 * gray when set, and all turn gray when a second tap returns the score to 0.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class TwoStarClickListener implements View.OnClickListener {
	private EvaluationToClaimFragment fragment;

	TwoStarClickListener(EvaluationToClaimFragment target) {
		this.fragment = target;
	}

	@Override
	public final void onClick(View v) {
		if (2 != this.fragment.score) {
			this.fragment.score = 2;
			this.fragment.star1.setImageResource(R.drawable.star_red);
			this.fragment.star2.setImageResource(R.drawable.star_red);
			this.fragment.star3.setImageResource(R.drawable.star_gray);
			this.fragment.star4.setImageResource(R.drawable.star_gray);
			this.fragment.star5.setImageResource(R.drawable.star_gray);
		} else {
			this.fragment.score = 0;
			this.fragment.star1.setImageResource(R.drawable.star_gray);
			this.fragment.star2.setImageResource(R.drawable.star_gray);
			this.fragment.star3.setImageResource(R.drawable.star_gray);
			this.fragment.star4.setImageResource(R.drawable.star_gray);
			this.fragment.star5.setImageResource(R.drawable.star_gray);
		}
		// score is an int, so the label is always a whole number followed by ".0", here "2.0" or
		// "0.0".
		this.fragment.scoreText.setText(this.fragment.score + ".0");
	}
}
