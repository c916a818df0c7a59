/*
 * Confirm button of a dialog: ignores double taps, closes the dialog, hides the more button while
 * the request is out, then calls cancelClaim.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

import com.minerio.util.CommonUtil;

final class ConfirmOnlineListener implements View.OnClickListener {
	private ShareDetailFragment fragment;
	private final AlertDialog dialog;

	ConfirmOnlineListener(ShareDetailFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (CommonUtil.isDoubleClick())
			return;
		dialog.dismiss();
		fragment.moreButton.setVisibility(View.GONE);
		fragment.cancelClaim();
	}
}
