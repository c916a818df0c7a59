/*
 * Cancels the errand after confirmation: it ignores double taps, hides moreButton, dismisses the
 * dialog and calls cancelOrder on the fragment.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

import com.minerio.util.CommonUtil;

final class HideAndReloadListener implements View.OnClickListener {
	
	private final AlertDialog dialog;
	private ErrandDetailFragment fragment;
	
	HideAndReloadListener(ErrandDetailFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// A second quick tap returns early, so cancelOrder is not reached twice.
		if (CommonUtil.isDoubleClick()) {
			return;
		}
		fragment.moreButton.setVisibility(View.GONE);
		dialog.dismiss();
		fragment.cancelOrder();
	}
}
