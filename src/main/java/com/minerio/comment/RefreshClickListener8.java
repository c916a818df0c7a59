/*
 * Click handler that calls owner.requestCode() on every tap to ask for a verification code again.
 */
package com.minerio.comment;

import android.view.View;

final class RefreshClickListener8 implements View.OnClickListener {
	
	private ModifyPhoneFragment owner;

	RefreshClickListener8(ModifyPhoneFragment owner) {
		
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		
		owner.requestCode();
	}

}
