/*
 * Opens the transfer screen from the account screen and swaps it into the main container. It
 * passes the balance last read from the revenue reply, which is 0 if that reply has not yet
 * arrived.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class WithdrawClickListener implements View.OnClickListener {
	private AccountFragment2 fragment;

	WithdrawClickListener(AccountFragment2 fmid) {
		fragment = fmid;
	}

	@Override
	public final void onClick(View paramView) {
		TransferFragment localTransferFragment = new TransferFragment();
		localTransferFragment.setBalance(fragment.balance);
		CommonUtil.switchFragment(fragment, localTransferFragment, fragment
				.getActivity().getSupportFragmentManager(), R.id.main_fragment);
	}
}
