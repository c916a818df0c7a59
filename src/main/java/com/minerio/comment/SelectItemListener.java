/*
 * Selects a flavour category in the canteen menu. It records the group and item indices as
 * selectedKey, highlights the tapped view and restores the colour of the previously selected one,
 * then reloads the menu with the request parameters given at construction.
 */
package com.minerio.comment;

import android.view.View;
import android.view.View.OnClickListener;

import com.minerio.R;

final class SelectItemListener implements OnClickListener {
	private CanteenFragment fragment;
	private final int groupIndex;
	private final int itemIndex;
	private final View itemView;
	private final String requestParams;

	SelectItemListener(CanteenFragment canteen, View view, int group, int item, String params) {
		fragment = canteen;
		this.itemView = view;
		this.groupIndex = group;
		this.itemIndex = item;
		this.requestParams = params;
	}

	@Override
	public void onClick(View view) {
		// Tapping the view that is already selected does nothing, so no duplicate menu request is
		// sent.
		if (fragment.selectedFlavourView == itemView)
			return;

		// A key such as 1_2 also prefixes the cart keys that the menu reload callback uses to
		// restore counts.
		fragment.selectedKey = groupIndex + "_" + itemIndex;
		fragment.lastSelectedView = fragment.selectedFlavourView;
		fragment.selectedFlavourView = itemView;
		fragment.selectedFlavourView.setBackgroundColor(fragment.getActivity().getResources()
				.getColor(R.color.white));
		if (null != fragment.lastSelectedView)
			fragment.lastSelectedView.setBackgroundColor(fragment.getActivity().getResources()
					.getColor(R.color.flavour_color));

		fragment.loadMenu(requestParams);
	}
}
