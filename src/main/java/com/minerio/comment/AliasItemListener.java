/*
 * Opens the alias-editing screen from settings, registers the settings page's account fragment as
 * its alias-change listener, then swaps the new screen into the main container.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class AliasItemListener implements View.OnClickListener {
	private SettingsFragment owner;
	
	AliasItemListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		ModifyAliasFragment fragment = new ModifyAliasFragment();
		fragment.setAliasChangeListener(owner.user);
		CommonUtil.switchFragment(owner, fragment, owner.getActivity().getSupportFragmentManager(),
				R.id.main_fragment);
	}

}
