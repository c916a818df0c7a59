/*
 * Marks the first of four tab labels as selected: the first gets maincolor, the other three get
 * maingray, and the owner's maxAlpha is set to 1. The tab views are captured at construction, so
 * the listener colours those exact instances.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.TextView;

import com.minerio.R;

final class SelectTab1ClickListener implements View.OnClickListener
{
	private final TextView firstTab;
	private final TextView secondTab;
	private final TextView thirdTab;
	private final TextView fourthTab;

	private ErrandDetailFragment owner;

	SelectTab1ClickListener(final ErrandDetailFragment errandDetailFragment, final TextView firstTab, final TextView secondTab, final TextView thirdTab, final TextView fourthTab)
	{
		this.owner = errandDetailFragment;
		this.firstTab = firstTab;
		this.secondTab = secondTab;
		this.thirdTab = thirdTab;
		this.fourthTab = fourthTab;
	}

	@Override
	public final void onClick(final View v)
	{
		// Each colour is resolved through the activity on every tap, so getActivity must be
		// non-null when the tab is tapped.
		this.firstTab.setTextColor(this.owner.getActivity().getResources().getColor(R.color.maincolor));
		this.secondTab.setTextColor(this.owner.getActivity().getResources().getColor(R.color.maingray));
		this.thirdTab.setTextColor(this.owner.getActivity().getResources().getColor(R.color.maingray));
		this.fourthTab.setTextColor(this.owner.getActivity().getResources().getColor(R.color.maingray));
		// The sibling tab listeners set 2 and 3, so maxAlpha records which tab was picked last.
		this.owner.maxAlpha = 1.0F;
	}

}
