/*
 * Click handler for the new-number step. It normalizes the typed number into owner.phoneNumber,
 * rejects an invalid number with a toast, and otherwise hides the keyboard and opens the warning
 * dialog.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;

final class PhoneSubmitClickListener implements View.OnClickListener {
	
	private ModifyPhoneFragment owner;
	
	PhoneSubmitClickListener(ModifyPhoneFragment owner) {
		
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {

		// Taps that CommonUtil.isDoubleClick() flags as repeats are ignored.
		if (!CommonUtil.isDoubleClick()) {
			
			owner.phoneNumber = CommonUtil
					.normalizePhone(owner.phoneInput.getText().toString());

			// A valid number is non-null, exactly 11 characters long and different from
			// LoginCache.getCampus(). A 10-digit entry fails the length test.
			if (owner.phoneNumber == null
					|| owner.phoneNumber.length() != 11
					|| owner.phoneNumber.equals(LoginCache.getCampus())) {

				Toast.makeText(owner.getActivity().getApplicationContext(),
						"请输入合法的手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			
			CommonUtil.hideKeyboard(owner.phoneInput);
			owner.showWarnDialog();
		}
	}

}
