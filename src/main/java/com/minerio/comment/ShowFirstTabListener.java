/*
 * Switches the canteen fragment from the second mode to the first when modeIndex is 1; a tap while
 * already in the first mode changes nothing. The tab guide lines and labels swap highlight. The
 * visible content depends on CanteenConfig: when it is valid, the menu replaces the quick publish
 * view and the button shows the next image; otherwise the quick publish view and the publish
 * button reappear over the in-building view.
 */
package com.minerio.comment;

import com.minerio.R;
import com.minerio.util.CanteenConfig;

import android.view.View;
import android.view.View.OnClickListener;

final class ShowFirstTabListener implements OnClickListener {
	private CanteenFragment fragment;

	ShowFirstTabListener(CanteenFragment canteen) {
		fragment = canteen;
	}

	@Override
	public final void onClick(View view) {
		if (1 == fragment.modeIndex) {
			fragment.modeIndex = 0;
			fragment.firstLine.setImageResource(R.drawable.guide_line);
			fragment.secondLine.setImageResource(R.drawable.guide_line_empty);
			fragment.firstLabel.setTextColor(fragment.getActivity().getResources().getColor(R.color.mainblue));
			fragment.secondLabel.setTextColor(fragment.getActivity().getResources().getColor(R.color.maintextcolor));

			if (CanteenConfig.getValid()) {
				fragment.menuView.setVisibility(View.VISIBLE);
				fragment.quickPublishView.setVisibility(View.GONE);
				fragment.publishButton.setImageResource(R.drawable.nextimg);
			} else {
				fragment.quickPublishView.setVisibility(View.VISIBLE);
				fragment.inBuildingView.setVisibility(View.GONE);
				fragment.publishButton.setVisibility(View.VISIBLE);
			}
		}
	}
}
