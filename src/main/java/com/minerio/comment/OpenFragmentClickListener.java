/*
 * Switches from the account fragment to a new ImpressionFragment in the main fragment container,
 * using CommonUtil and the activity's support fragment manager.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

/**
 * 打开印象分栏的单击响应器
 */
final class OpenFragmentClickListener implements View.OnClickListener {
	private AccountFragment fragment;

	OpenFragmentClickListener(AccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View arg0) {
		CommonUtil.switchFragment(fragment, new ImpressionFragment(),
				fragment.getActivity().getSupportFragmentManager(), R.id.main_fragment);
	}
}
