/*
 * Opens the coupon list in the main container. Before it does, it copies the errand's current
 * extras flags, minimum fee and coupon choice into shared AppSettings fields.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.AppSettings;
import com.minerio.util.CommonUtil;

final class CouponClickListener2 implements View.OnClickListener {
	private ErrandsFragment fragment;

	CouponClickListener2(ErrandsFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View v) {
		if (CommonUtil.isKeyboardActive()) {
			CommonUtil.hideKeyboard(fragment.contentInput);
		}
		CouponListFragment couponFragment = new CouponListFragment();
		// ErrandsFragment.onCreateView reads these four fields back and resets them, so the
		// choices survive the form being replaced and rebuilt.
		AppSettings.counter = fragment.attachFlags;
		AppSettings.rate = fragment.minFee;
		AppSettings.firstValue = fragment.couponId;
		AppSettings.secondValue = fragment.couponValue;
		CommonUtil.switchFragment(fragment, couponFragment, fragment.getActivity().getSupportFragmentManager(), R.id.main_fragment);
	}
}
