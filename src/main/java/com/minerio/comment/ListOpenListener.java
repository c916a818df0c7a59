/*
 * Opens the coupon list from the account page with setIgnoreClicks(true), then swaps it into the
 * main container with the shared switch helper.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class ListOpenListener implements View.OnClickListener {
	private AccountFragment2 owner;
	
	ListOpenListener(AccountFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		CouponListFragment couponListFragment = new CouponListFragment();
		couponListFragment.setIgnoreClicks(true);
		CommonUtil.switchFragment(owner, couponListFragment, owner.getActivity().getSupportFragmentManager(),
				R.id.main_fragment);
	}

}
