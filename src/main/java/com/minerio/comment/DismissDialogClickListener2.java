/*
 * Click handler that closes the AlertDialog given at construction; the clicked view plays no part.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

/**
 * 关闭弹框的单击响应器
 */
final class DismissDialogClickListener2 implements View.OnClickListener {
	private final AlertDialog dialog;

	DismissDialogClickListener2(CommentClaimedFragment claimPage, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
