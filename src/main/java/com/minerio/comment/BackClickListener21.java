/*
 * Makes the account screen's back icon act like the system back button on the hosting activity.
 */
package com.minerio.comment;

import android.view.View;

final class BackClickListener21 implements View.OnClickListener {
	private AccountFragment2 fragment;

	BackClickListener21(AccountFragment2 fmid) {
		fragment = fmid;
	}

	@Override
	public final void onClick(View paramView) {
		fragment.getActivity().onBackPressed();
	}
}
