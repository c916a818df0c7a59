/*
 * Closes the GroupDetailFragment's claim dialog without any further action.
 */
package com.minerio.comment;

import android.view.View;

final class DismissListener implements View.OnClickListener {
	DismissListener(final GroupDetailFragment owner) {
		this.owner = owner;
	}

	private GroupDetailFragment owner;

	@Override
	public final void onClick(View v) {
		owner.claimDialog.dismiss();
	}
}
