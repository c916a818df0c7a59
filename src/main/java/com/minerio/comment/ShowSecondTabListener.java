/*
 * Switches the canteen fragment from the first mode to the second when modeIndex is 0, swapping
 * the tab line and label highlights. When CanteenConfig is valid, the menu hides, the quick
 * publish view shows and the button takes the publish image; otherwise the quick publish view and
 * the publish button are hidden and the in-building view is shown.
 */
package com.minerio.comment;

import com.minerio.R;
import com.minerio.util.CanteenConfig;

import android.view.View;
import android.view.View.OnClickListener;

final class ShowSecondTabListener implements OnClickListener {
	private CanteenFragment fragment;

	ShowSecondTabListener(CanteenFragment canteen) {
		fragment = canteen;
	}

	@Override
	public final void onClick(View view) {
		if (fragment.modeIndex == 0) {
			fragment.modeIndex = 1;
			fragment.firstLine.setImageResource(R.drawable.guide_line_empty);
			fragment.secondLine.setImageResource(R.drawable.guide_line);
			fragment.firstLabel.setTextColor(fragment.getActivity().getResources().getColor(R.color.maintextcolor));
			fragment.secondLabel.setTextColor(fragment.getActivity().getResources().getColor(R.color.mainblue));
			if (CanteenConfig.getValid()) {
				fragment.menuView.setVisibility(View.GONE);
				fragment.quickPublishView.setVisibility(View.VISIBLE);
				fragment.publishButton.setImageResource(R.drawable.publishimg);
			} else {
				fragment.quickPublishView.setVisibility(View.GONE);
				fragment.inBuildingView.setVisibility(View.VISIBLE);
				fragment.publishButton.setVisibility(View.GONE);
			}
		}
	}
}
