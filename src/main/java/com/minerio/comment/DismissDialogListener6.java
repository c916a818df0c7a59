/*
 * Cancel button of the claim dialog: it only closes the dialog and does not call claimTeach.
 */
package com.minerio.comment;

import android.view.View;

final class DismissDialogListener6 implements View.OnClickListener {
	private TeachDetailFragment3 owner;
	
	DismissDialogListener6(TeachDetailFragment3 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.claimDialog.dismiss();
	}

}
