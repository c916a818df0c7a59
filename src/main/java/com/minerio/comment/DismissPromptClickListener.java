/*
 * Dismisses the AlertDialog handed to its constructor when the bound view is clicked, with no
 * other state change.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

final class DismissPromptClickListener implements View.OnClickListener {

	private final AlertDialog dialog;

	DismissPromptClickListener(ErrandDetailFragment fragment, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
        dialog.dismiss();
    }
}
