/*
 * Opens the deal-record screen from the account page by swapping a new DealRecordFragment into the
 * main container with the shared switch helper.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class DetailOpenListener implements View.OnClickListener {
	private AccountFragment2 owner;
	
	DetailOpenListener(AccountFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		DealRecordFragment dealRecordFragment = new DealRecordFragment();
		CommonUtil.switchFragment(owner, dealRecordFragment, owner.getActivity().getSupportFragmentManager(),
				R.id.main_fragment);
	}

}
