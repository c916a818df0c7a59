/*
 * Click handler that dismisses the one AlertDialog passed in at construction, whichever view was
 * clicked.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

/**
 * 关闭弹窗的单击响应器
 */
final class DismissAlertClickListener implements View.OnClickListener {
	private final AlertDialog dialog;

	DismissAlertClickListener(CommentClaimedFragment claimPage, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
