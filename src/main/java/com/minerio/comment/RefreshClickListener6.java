/*
 * Click handler that opens the fragment's impression dialog; it keeps no state of its own.
 */
package com.minerio.comment;

import android.view.View;

final class RefreshClickListener6 implements View.OnClickListener {
    private ErrandClaimedFragment fragment; 
	
	RefreshClickListener6(ErrandClaimedFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.showImpressionDialog();
	}

}
