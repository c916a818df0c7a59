/*
 * Click handler that takes the phone-change screen back to phone entry by showing phoneWorkspace
 * and hiding validCodeWorkspace.
 */
package com.minerio.comment;

import android.view.View;

final class ShowPanelClickListener implements View.OnClickListener {
	
	private ModifyPhoneFragment owner;
	
	ShowPanelClickListener(ModifyPhoneFragment owner) {
		
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		
		owner.phoneWorkspace.setVisibility(View.VISIBLE);
		owner.validCodeWorkspace.setVisibility(View.GONE);
	}

}
