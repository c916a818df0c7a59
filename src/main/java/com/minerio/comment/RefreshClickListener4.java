/*
 * Opens the GroupDetailFragment's claim dialog when clicked.
 */
package com.minerio.comment;

import android.view.View;

final class RefreshClickListener4 implements View.OnClickListener {
	RefreshClickListener4(final GroupDetailFragment owner) {
		this.owner = owner;
	}

	private GroupDetailFragment owner;

	@Override
	public final void onClick(View v) {
		owner.showClaimDialog();
	}
}
