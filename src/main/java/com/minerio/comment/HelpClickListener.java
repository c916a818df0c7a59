/*
 * Hides the keyboard if needed and replaces the errands screen in the main container with an
 * ExtBannerFragment that loads a fixed help page. ErrandsFragment attaches it to the recharge tips
 * text.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class HelpClickListener implements View.OnClickListener {
	private ErrandsFragment fragment;

	HelpClickListener(ErrandsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (CommonUtil.isKeyboardActive()) {
			CommonUtil.hideKeyboard(fragment.contentInput);
		}
		ExtBannerFragment helpFragment = new ExtBannerFragment();
		helpFragment.setUrl("http://www.app.example/help_how_to_create_order_m.htm");
		CommonUtil.switchFragment(fragment, helpFragment, fragment.getActivity().getSupportFragmentManager(), R.id.main_fragment);
	}
}
