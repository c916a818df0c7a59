/*
 * Closes the GroupDetailFragment's claim dialog first and then calls its participate method.
 */
package com.minerio.comment;

import android.view.View;

final class DismissAndCloseListener implements View.OnClickListener {
	DismissAndCloseListener(final GroupDetailFragment owner) {
		this.owner = owner;
	}

	private GroupDetailFragment owner;

	@Override
	public final void onClick(View v) {
		owner.claimDialog.dismiss();
		owner.participate();
	}
}
