/*
 * Switches from the account fragment to a new AboutUsFragment in the main fragment container via
 * CommonUtil, using the activity's support fragment manager.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

/**
 * 打开关于我们分栏的单击响应器
 */
final class OpenSomeFragmentClickListener implements View.OnClickListener {
	private AccountFragment fragment;

	OpenSomeFragmentClickListener(AccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View arg0) {
		CommonUtil.switchFragment(fragment, new AboutUsFragment(),
				fragment.getActivity().getSupportFragmentManager(), R.id.main_fragment);
	}
}
