/*
 * Opens the punish screen from the account page by swapping a new PunishFragment into the main
 * container with the shared switch helper.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class RecordOpenListener implements View.OnClickListener {
	private AccountFragment2 owner;
	
	RecordOpenListener(AccountFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		PunishFragment punishFragment = new PunishFragment();
		CommonUtil.switchFragment(owner, punishFragment, owner.getActivity().getSupportFragmentManager(),
				R.id.main_fragment);
	}

}
