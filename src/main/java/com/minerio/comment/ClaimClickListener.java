/*
 * Opens the canteen screen on click. Fast repeat clicks are ignored and a logged-out user gets a
 * toast. Otherwise a new CanteenFragment, with this fragment as its order callback, is switched
 * into R.id.main_fragment.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;

final class ClaimClickListener implements View.OnClickListener {
	private ErrandsMessageFragment fragment;

	ClaimClickListener(ErrandsMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// The double-click check comes first, so a rejected repeat click shows no login toast
		// either.
		if (!CommonUtil.isDoubleClick()) {
			if (!LoginCache.isLoggedIn()) {
				Toast.makeText(this.fragment.getActivity()
						.getApplicationContext(), "请先登录",
						Toast.LENGTH_SHORT).show();
			} else {
				CanteenFragment canteenFragment = new CanteenFragment();
				canteenFragment.setOrderCallback(this.fragment);
				CommonUtil.switchFragment(this.fragment,
						canteenFragment, this.fragment.getActivity()
								.getSupportFragmentManager(), R.id.main_fragment);
			}
		}
	}
}
