/*
 * Handles the canteen's next/publish button. When CanteenConfig reports valid and the first mode
 * is shown, it opens the order confirmation; otherwise it validates the input, and it hides the
 * publish button first only in the valid second-mode case.
 */
package com.minerio.comment;

import com.minerio.util.CanteenConfig;
import com.minerio.util.CommonUtil;

import android.view.View;
import android.view.View.OnClickListener;

final class NextStepClickListener implements OnClickListener {
	private CanteenFragment fragment;

	NextStepClickListener(CanteenFragment canteen) {
		fragment = canteen;
	}

	@Override
	public final void onClick(View view) {
		if (CommonUtil.isDoubleClick())
			return;

		if (CanteenConfig.getValid()) {
			if (fragment.modeIndex == 0) {
				fragment.showOrderConfirm();
				return;
			}
			fragment.publishButton.setVisibility(View.GONE);
		}

		fragment.validateInput();
	}
}
