/*
 * Expands or collapses one flavour group's detail table in the canteen fragment and tracks which
 * group is selected. The tapped group's table and icon toggle together. When a different group is
 * tapped, the previous selection moves into headerView, bottomView and tempTable, the new group
 * becomes current, and the previous table and indicator are hidden.
 */
package com.minerio.comment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TableLayout;

final class ToggleTableListener implements OnClickListener {
	private CanteenFragment fragment;
	private final TableLayout detailTable;
	private final View expandIcon;
	private final View tabView;

	ToggleTableListener(CanteenFragment canteen, TableLayout table, View expand, View tab) {
		fragment = canteen;
		this.detailTable = table;
		this.expandIcon = expand;
		this.tabView = tab;
	}

	@Override
	public final void onClick(View view) {
		if (detailTable.getVisibility() == View.VISIBLE) {
			detailTable.setVisibility(View.GONE);
			expandIcon.setVisibility(View.GONE);
		} else {
			detailTable.setVisibility(View.VISIBLE);
			expandIcon.setVisibility(View.VISIBLE);
		}

		// Tapping the current group again only toggles it, with no change to the tracked
		// selection.
		if (fragment.selectedItemRow != tabView) {
			fragment.headerView = fragment.selectedItemRow;
			fragment.bottomView = fragment.selectedIndicator;
			fragment.tempTable = fragment.flavourTable;
			fragment.selectedItemRow = tabView;
			fragment.selectedIndicator = expandIcon;
			fragment.flavourTable = detailTable;

			// collapse the group that was expanded before
			if (null != fragment.headerView) {
				fragment.tempTable.setVisibility(View.GONE);
				fragment.bottomView.setVisibility(View.GONE);
			}
		}
	}
}
