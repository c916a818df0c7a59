/*
 * Opens the password-change screen from settings by swapping a new ModifyPasswordFragment into the
 * main container with the shared switch helper.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class PasswordItemListener implements View.OnClickListener {
	private SettingsFragment owner;
	
	PasswordItemListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		ModifyPasswordFragment fragment = new ModifyPasswordFragment();
		CommonUtil.switchFragment(owner, fragment, owner.getActivity().getSupportFragmentManager(),
				R.id.main_fragment);
	}

}
