/*
 * Handles a tap on a menu action: the menu is closed first, then the item's status chooses between
 * ShoppingDetailFragment2.noop() and showClaimDialog().
 */
package com.minerio.comment;

import android.view.View;

final class ActionClickListener2 implements View.OnClickListener {

	ActionClickListener2(ShoppingDetailFragment2 fragment) {
		this.fragment = fragment;
	}
	
	private ShoppingDetailFragment2 fragment;
	@Override
	public final void onClick(View v) {
    	// Hidden before the status check so both branches leave the menu closed.
    	this.fragment.menu.setVisibility(View.GONE);
    	// Status "3" calls noop; every other status opens the claim dialog.
    	if ("3".equals(this.fragment.item.status)) {
    		ShoppingDetailFragment2.noop();
    	} else {
        	this.fragment.showClaimDialog();
    	}
    }
}
