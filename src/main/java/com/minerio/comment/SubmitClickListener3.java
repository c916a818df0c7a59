/*
 * Click handler that moves the phone-change fragment to its phone-entry step through
 * owner.showPhoneStep().
 */
package com.minerio.comment;

import android.view.View;

final class SubmitClickListener3 implements View.OnClickListener {
	
	private ModifyPhoneFragment owner;

	SubmitClickListener3(ModifyPhoneFragment owner) {
		
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {

		owner.showPhoneStep();
	}

}
