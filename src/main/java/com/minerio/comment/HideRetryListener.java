/*
 * Menu item of a ShareDetailFragment: ignores double taps, hides menuView, then opens the claim
 * dialog through showClaimDialog.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class HideRetryListener implements View.OnClickListener {
	private ShareDetailFragment fragment;

	HideRetryListener(ShareDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (CommonUtil.isDoubleClick())
			return;
		fragment.menuView.setVisibility(View.GONE);
		fragment.showClaimDialog();
	}
}
