/*
 * Routes a click on the coupon list's back button to the host activity's back handling, as if the
 * back key were pressed.
 */
package com.minerio.comment;

import android.view.View;
import android.view.View.OnClickListener;

final class BackClickListener3 implements OnClickListener {
	private CouponListFragment fragment;

	BackClickListener3(CouponListFragment couponList) {
		fragment = couponList;
	}

	@Override
	public final void onClick(View view) {
		fragment.getActivity().onBackPressed();
	}
}
