/*
 * Opens a help page from the account fragment. It builds an ExtBannerFragment whose URL carries
 * the logged-in account id as its userid parameter, then switches the main container to it.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;

/**
 * 打开帮助分栏的单击响应器
 */
final class OpenHelpClickListener2 implements View.OnClickListener {
	private AccountFragment fragment;

	OpenHelpClickListener2(AccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		ExtBannerFragment bannerFragment = new ExtBannerFragment();
		// The account id is inserted into the query as it is, with no URL encoding.
		bannerFragment.setUrl(String.format("http://www.campus-errands.example/help_m.htm?userid=%s",
				LoginCache.getAccountId()));
		CommonUtil.switchFragment(fragment, bannerFragment, fragment.getActivity().getSupportFragmentManager(), R.id.main_fragment);
	}
}
