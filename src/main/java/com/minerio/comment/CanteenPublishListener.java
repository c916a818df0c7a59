/*
 * Opens the coupon list from the quick-publish form. It first hides the keyboard and copies the
 * form's attach flags, unit price, coupon and content into AppSettings, so that
 * CanteenFragment.onCreateView can restore them.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.EditText;

import com.minerio.R;
import com.minerio.util.AppSettings;
import com.minerio.util.CommonUtil;

final class CanteenPublishListener implements View.OnClickListener {
	private CanteenFragment fragment;
	
	CanteenPublishListener(CanteenFragment canteenFragment) {
		fragment = canteenFragment;
	}

	@Override
	public final void onClick(View view) {
		final EditText keyboardInput = fragment.contentInput;

		if (CommonUtil.isKeyboardActive())
			CommonUtil.hideKeyboard(keyboardInput);
		
		CouponListFragment cpFrag = new CouponListFragment();
		//缓存外卖内容
		AppSettings.counter = fragment.attachFlags;
		AppSettings.rate = fragment.unitPrice;
		
		AppSettings.firstValue = fragment.couponId;
		AppSettings.secondValue = fragment.couponValue;
		
		// 公共外卖数据
		AppSettings.label = fragment.contentInput.getText().toString();
		// Empty content is stored as "1" because "0" tells onCreateView that nothing was stashed.
		if (AppSettings.label == null || AppSettings.label.length() <= 0)
			AppSettings.label = "1";
		
		CommonUtil.switchFragment(fragment, cpFrag, fragment.getActivity().getSupportFragmentManager(), R.id.main_fragment);
	}
}
