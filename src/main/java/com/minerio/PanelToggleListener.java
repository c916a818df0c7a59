/*
 * Toggles the activity's menu view on click. GONE becomes VISIBLE, and any other state, including
 * INVISIBLE, becomes GONE.
 */
package com.minerio;

import android.view.View;

final class PanelToggleListener implements View.OnClickListener {

	private ErrandsIMActivity activity;

	PanelToggleListener(ErrandsIMActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.menuView.getVisibility() == View.GONE) {
			activity.menuView.setVisibility(View.VISIBLE);
		} else {
			activity.menuView.setVisibility(View.GONE);
		}
	}
}
