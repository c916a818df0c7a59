/*
 * Sets the fragment's score to 4 with stars one to four red and star five gray. If the score is
 * already 4, it drops to 0 with all stars gray, so tapping the same star twice clears the rating.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class FourStarClickListener implements View.OnClickListener {
	private EvaluationToClaimFragment fragment;

	FourStarClickListener(EvaluationToClaimFragment target) {
		this.fragment = target;
	}

	@Override
	public final void onClick(View v) {
		// From any other score, such as 2, a tap here moves straight to 4 rather than clearing.
		if (4 != this.fragment.score) {
			this.fragment.score = 4;
			this.fragment.star1.setImageResource(R.drawable.star_red);
			this.fragment.star2.setImageResource(R.drawable.star_red);
			this.fragment.star3.setImageResource(R.drawable.star_red);
			this.fragment.star4.setImageResource(R.drawable.star_red);
			this.fragment.star5.setImageResource(R.drawable.star_gray);
		} else {
			this.fragment.score = 0;
			this.fragment.star1.setImageResource(R.drawable.star_gray);
			this.fragment.star2.setImageResource(R.drawable.star_gray);
			this.fragment.star3.setImageResource(R.drawable.star_gray);
			this.fragment.star4.setImageResource(R.drawable.star_gray);
			this.fragment.star5.setImageResource(R.drawable.star_gray);
		}
		this.fragment.scoreText.setText(this.fragment.score + ".0");
	}
}
