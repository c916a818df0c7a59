/*
 * Replaces the account fragment with a new FeedbackFragment in the main fragment container through
 * CommonUtil.switchFragment, using the activity's support fragment manager.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

/**
 * 打开反馈分栏的单击响应器
 */
final class OpenCPFragmentClickListener implements View.OnClickListener {
	private AccountFragment fragment;

	OpenCPFragmentClickListener(AccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View arg0) {
		CommonUtil.switchFragment(fragment, new FeedbackFragment(), 
				fragment.getActivity().getSupportFragmentManager(), R.id.main_fragment);
	}
}
