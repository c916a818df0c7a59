/*
 * Back-button handler: hides the soft keyboard if it is open, using the fragment's root view, then
 * hands control to the activity's own back handling.
 */
package com.minerio.comment;

import android.view.View;

final class BackClickListener9 implements View.OnClickListener {
    private ErrandClaimedFragment fragment; 
	
	BackClickListener9(ErrandClaimedFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		v = fragment.rootView;
		if (com.minerio.util.CommonUtil.isKeyboardActive())
			com.minerio.util.CommonUtil.hideKeyboard(fragment.rootView);
		fragment.getActivity().onBackPressed();
	}

}
