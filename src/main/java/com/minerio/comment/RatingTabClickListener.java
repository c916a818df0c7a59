/*
 * Selects the fourth of four rating tabs. The first three turn maingray, the fourth turns
 * maincolor, and the fragment's maxAlpha is set to 4.0.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.TextView;

import com.minerio.R;

final class RatingTabClickListener implements View.OnClickListener {

	private final TextView firstTab;
	private final TextView secondTab;
	private final TextView thirdTab;
	private final TextView fourthTab;
	private ErrandDetailFragment fragment;

	RatingTabClickListener(ErrandDetailFragment fragment, final TextView firstTab, final TextView secondTab,
			final TextView thirdTab, final TextView fourthTab) {
		this.fragment = fragment;
		this.firstTab = firstTab;
		this.secondTab = secondTab;
		this.thirdTab = thirdTab;
		this.fourthTab = fourthTab;
	}

	@Override
	public final void onClick(View view) {
		firstTab.setTextColor(fragment.getActivity().getResources().getColor(R.color.maingray));
		secondTab.setTextColor(fragment.getActivity().getResources().getColor(R.color.maingray));
		thirdTab.setTextColor(fragment.getActivity().getResources().getColor(R.color.maingray));
		fourthTab.setTextColor(fragment.getActivity().getResources().getColor(R.color.maincolor));
		// RewardConfirmListener adds maxAlpha to the errand's reward when its maxAlpha <= minAlpha
		// check passes. After this click, a reward of "10" would become "14.0" on confirm.
		fragment.maxAlpha = 4.0f;
	}
}
