package com.minerio.comment;

import android.view.View;

final class RefreshClickListener6 implements View.OnClickListener {
    private ErrandDetailFragment fragment; 
	
	RefreshClickListener6(ErrandDetailFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		// This only opens the impression dialog.
		fragment.showImpressionDialog();
	}

}
