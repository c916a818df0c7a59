/*
 * Handles star one: from any other score it sets 1 with only the first star red, and from 1 it
 * clears to 0 with every star gray.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class OneStarClickListener implements View.OnClickListener {
	private EvaluationToClaimFragment fragment;

	OneStarClickListener(EvaluationToClaimFragment target) {
		this.fragment = target;
	}

	@Override
	public final void onClick(View v) {
		if (1 != this.fragment.score) {
			this.fragment.score = 1;
			this.fragment.star1.setImageResource(R.drawable.star_red);
			this.fragment.star2.setImageResource(R.drawable.star_gray);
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
		// The label is the score plus ".0", so it reads "1.0" after the first tap and "0.0" after
		// the second.
		this.fragment.scoreText.setText(this.fragment.score + ".0");
	}
}
