/*
 * Confirm action of a dialog: it hides moreButton, closes the dialog and calls cancelRequest on
 * PunishDetailFragment.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

import com.minerio.util.CommonUtil;

final class HideAndRefreshClickListener implements View.OnClickListener {

	private PunishDetailFragment fragment;
	HideAndRefreshClickListener(PunishDetailFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	private final AlertDialog dialog;
	
	@Override
	public final void onClick(View v) {
		// A tap that CommonUtil.isDoubleClick() flags as a repeat does nothing at all.
		if (CommonUtil.isDoubleClick()) {
			return;
		}
		// TaskDeleteCallback shows moreButton again on failure or on an unreadable reply.
		this.fragment.moreButton.setVisibility(View.GONE);
		dialog.dismiss();
		this.fragment.cancelRequest();
	}
}
