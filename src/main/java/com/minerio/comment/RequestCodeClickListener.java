/*
 * Click handler that passes taps to owner.submitCode() and drops those that
 * CommonUtil.isDoubleClick() flags as repeats.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class RequestCodeClickListener implements View.OnClickListener {
	
	private ModifyPhoneFragment owner;
	
	RequestCodeClickListener(ModifyPhoneFragment owner) {
		
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {

		if (!CommonUtil.isDoubleClick()) {
			
			owner.submitCode();
		}
	}

}
