/*
 * Opens the campus-editing screen from settings, sets the settings page's account fragment as its
 * callback, and swaps the new screen into the main container.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class CampusItemListener implements View.OnClickListener {
	private SettingsFragment owner;
	
	CampusItemListener(SettingsFragment owner) {
		this.owner = owner;
	}


	@Override
	public final void onClick(View view) {
		ModifyCampusFragment fragment = new ModifyCampusFragment();
		fragment.setCallback(owner.user);
		CommonUtil.switchFragment(owner, fragment, owner.getActivity().getSupportFragmentManager(),
				R.id.main_fragment);
	}

}
