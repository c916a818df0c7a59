/*
 * Opens the gender-editing screen from settings by swapping a new ModifyGenderFragment into the
 * main container; unlike the alias and campus items, it sets no callback.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class GenderItemListener implements View.OnClickListener {
	private SettingsFragment owner;
	
	GenderItemListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		ModifyGenderFragment fragment = new ModifyGenderFragment();
		CommonUtil.switchFragment(owner, fragment, owner.getActivity().getSupportFragmentManager(),
				R.id.main_fragment);
	}

}
