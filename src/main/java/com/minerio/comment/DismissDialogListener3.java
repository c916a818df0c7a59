/*
 * Click handler that only closes the dialog it was built with.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener3 implements View.OnClickListener {
	private final AlertDialog dialog;

	/**
	 * The fragment argument is accepted but not stored.
	 */
	DismissDialogListener3(RewardClaimedFragment parent,
			AlertDialog dialog1) {
		dialog = dialog1;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
