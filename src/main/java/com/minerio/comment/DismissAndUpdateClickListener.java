/*
 * Confirm button of the claim dialog: it closes the dialog first, then calls the fragment's
 * submitClaim.
 */
package com.minerio.comment;

import android.view.View;

final class DismissAndUpdateClickListener implements View.OnClickListener {
	private ShoppingDetailFragment3 fragment;

	DismissAndUpdateClickListener(ShoppingDetailFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.claimDialog.dismiss();
		fragment.submitClaim();
	}
}
