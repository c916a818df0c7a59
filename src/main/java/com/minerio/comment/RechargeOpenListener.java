/*
 * Opens the recharge screen from the account page by swapping a new RechargeFragment into the main
 * container with the shared switch helper.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class RechargeOpenListener implements View.OnClickListener {
	private AccountFragment2 owner;
	
	RechargeOpenListener(AccountFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		RechargeFragment rechiargeFragment = new RechargeFragment();
		CommonUtil.switchFragment(owner, rechiargeFragment, owner.getActivity().getSupportFragmentManager(),
				R.id.main_fragment);
	}

}
