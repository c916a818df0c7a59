/*
 * Opens the phone-number change screen from settings by swapping a new ModifyPhoneFragment into
 * the main container with the shared switch helper.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class PhoneItemListener implements View.OnClickListener {
	private SettingsFragment owner;
	
	PhoneItemListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		ModifyPhoneFragment fragment2 = new ModifyPhoneFragment();
		CommonUtil.switchFragment(owner, fragment2, owner.getActivity().getSupportFragmentManager(),
				R.id.main_fragment);
	}

}
