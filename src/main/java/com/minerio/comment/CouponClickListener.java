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
			com.minerio.util.OrderCache.dormitoryFlag = owner.dormitoryFlag;
			com.minerio.util.OrderCache.errandFee = owner.errandFee;
			com.minerio.util.OrderCache.couponId = owner.couponId;
			com.minerio.util.OrderCache.couponAmount = owner.couponAmount;
			com.minerio.util.OrderCache.content = owner.contentInput
					.getText().toString();

			com.minerio.util.CommonUtils
					.switchFragment(owner,
							couponListFragment, owner.getActivity()
									.getSupportFragmentManager(), R.id.main_fragment);
		}
		}
