/*
 * Click handler that triggers the host activity's back action when the back button of the owning
 * CanteenFragment is tapped.
 */
package com.minerio.comment;

import android.view.View;

final class CanteenBackListener implements View.OnClickListener {
	private CanteenFragment fragment;
	
	CanteenBackListener(CanteenFragment canteenFragment) {
		fragment = canteenFragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.getActivity().onBackPressed();
	}
}
