/*
 * Opens or closes the fragment's menu on each tap.
 */
package com.minerio.comment;

import android.view.View;

final class ToggleVisibilityClickListener4 implements View.OnClickListener {

	ToggleVisibilityClickListener4(ShoppingDetailFragment2 fragment) {
		this.fragment = fragment;
	}
	
	private ShoppingDetailFragment2 fragment;
	@Override
	public final void onClick(View v) {
    	// Only GONE counts as closed; a menu that is INVISIBLE is set to GONE.
    	if (this.fragment.menu.getVisibility() == View.GONE) {
    		this.fragment.menu.setVisibility(View.VISIBLE);
    	} else {
    		this.fragment.menu.setVisibility(View.GONE);
    	}
    }
}
