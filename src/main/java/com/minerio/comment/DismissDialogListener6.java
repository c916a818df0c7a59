package com.minerio.comment;

import android.view.View;

final class DismissDialogListener6 implements View.OnClickListener {
	private PunishListFragment owner;
	
	DismissDialogListener6(PunishListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// Cancel action: closes the claim dialog without claiming.
		owner.claimDialog.dismiss();
	}

}
