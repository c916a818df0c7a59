/*
 * Switches from the account fragment to a new ModifyPasswordFragment in the main fragment
 * container via CommonUtil, with the activity's support fragment manager.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

/**
 * 修改密码的单击响应器
 */
final class OpenKmFragmentClickListener implements View.OnClickListener {
	private AccountFragment fragment;

	OpenKmFragmentClickListener(AccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View arg0) {
		CommonUtil.switchFragment(fragment, new ModifyPasswordFragment(),
				fragment.getActivity().getSupportFragmentManager(), R.id.main_fragment);
	}
}
