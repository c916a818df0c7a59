/*
 * Click handler that opens the fragment's contact dialog; all dialog building lives in
 * showContactDialog.
 */
package com.minerio.comment;

import android.view.View;

final class ReloadClickListener3 implements View.OnClickListener {
    private ErrandClaimedFragment fragment; 
	
	ReloadClickListener3(ErrandClaimedFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.showContactDialog();
	}
}
