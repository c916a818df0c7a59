/*
 * Click handler that behaves like the system back button on the phone-change screen by calling the
 * hosting activity's onBackPressed().
 */
package com.minerio.comment;

import android.view.View;

final class BackClickListener15 implements View.OnClickListener {
	
	private ModifyPhoneFragment owner;
	
	BackClickListener15(ModifyPhoneFragment owner) {
		
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {

		owner.getActivity().onBackPressed();
	}

}
