/*
 * Opens the coupon list. Before leaving, it saves the dormitory flag, fee, coupon and typed
 * content into the AppSettings slots, which CanteenSubmitFragment.onCreateView reads back and
 * clears when the form is rebuilt.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class CouponClickListener implements
			android.view.View.OnClickListener {
		private CanteenSubmitFragment owner;

		CouponClickListener(CanteenSubmitFragment fragment) {
			owner = fragment;
		}

		@Override
		public void onClick(View v) {
			// 禁掉输入法
			if (com.minerio.util.CommonUtils.isSoftInputActive()) {
				com.minerio.util.CommonUtils
						.hideSoftInput(owner.contentInput);
			}
			CouponListFragment couponListFragment = new CouponListFragment();
			// This is needed because onCreateView resets these fields to defaults; without it the
			// draft would be lost on return.
			com.minerio.util.AppSettings.counter = owner.dormitoryFlag;
			com.minerio.util.AppSettings.rate = owner.errandFee;
			com.minerio.util.AppSettings.firstValue = owner.couponId;
			com.minerio.util.AppSettings.secondValue = owner.couponAmount;
			com.minerio.util.AppSettings.label = owner.contentInput
					.getText().toString();

			com.minerio.util.CommonUtils
					.switchFragment(owner,
							couponListFragment, owner.getActivity()
									.getSupportFragmentManager(), R.id.main_fragment);
		}
		}
