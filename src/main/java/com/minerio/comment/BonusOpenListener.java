/*
 * Opens an in-app web page for the bonus view from the account screen and swaps it into the main
 * container.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;

final class BonusOpenListener implements View.OnClickListener {
	private AccountFragment2 owner;
	
	BonusOpenListener(AccountFragment2 owner) {
		this.owner = owner;
	}

	
	@Override
	public final void onClick(View view) {
		ExtBannerFragment extBannerFragment = new ExtBannerFragment();
		// The logged-in account id fills the %s slot in the query, so a null id becomes the text
		// "null".
		extBannerFragment.setUrl(String.format("http://www.campus-app.example/qiangdan_bonus.htm?foxeaId=%s",
				LoginCache.getAccountId()));
		CommonUtil.switchFragment(owner, extBannerFragment, owner.getActivity().getSupportFragmentManager(),
				R.id.main_fragment);
	}

}
