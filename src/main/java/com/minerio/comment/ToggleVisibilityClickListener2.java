/*
 * Click handler that flips the fragment's menuView between GONE and VISIBLE; INVISIBLE counts as
 * shown and becomes GONE.
 */
package com.minerio.comment;

import android.view.View;

final class ToggleVisibilityClickListener2 implements View.OnClickListener {
    private ErrandClaimedFragment fragment; 
	
	ToggleVisibilityClickListener2(ErrandClaimedFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		if (fragment.menuView.getVisibility() == View.GONE)
			fragment.menuView.setVisibility(View.VISIBLE);
		else
			fragment.menuView.setVisibility(View.GONE);
	}

}
