/*
 * Handles the back control on the detail screen: it first hides the soft keyboard if it is
 * showing, then runs the activity's normal back navigation.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class BackClickListener22 implements View.OnClickListener {
	private TeachDetailFragment3 owner;
	
	BackClickListener22(TeachDetailFragment3 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		View v = owner.rootView;
		boolean isKeyboardActive = CommonUtil.isKeyboardActive();
		if (isKeyboardActive) {
			CommonUtil.hideKeyboard(owner.rootView);
		}
		owner.getActivity().onBackPressed();
	}

}
