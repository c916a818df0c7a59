/*
 * Confirm button of the claim dialog: it closes the dialog, then calls claimTeach on the detail
 * screen.
 */
package com.minerio.comment;

import android.view.View;

final class ConfirmDialogListener implements View.OnClickListener {
	private TeachDetailFragment3 owner;
	
	ConfirmDialogListener(TeachDetailFragment3 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.claimDialog.dismiss();
		owner.claimTeach();
	}

}
