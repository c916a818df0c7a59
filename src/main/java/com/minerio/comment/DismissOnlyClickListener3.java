/*
 * Cancel handler for the claim dialog of ShoppingDetailFragment3; it closes the dialog without
 * calling submitClaim.
 */
package com.minerio.comment;

import android.view.View;

final class DismissOnlyClickListener3 implements View.OnClickListener {
	private ShoppingDetailFragment3 fragment;

	DismissOnlyClickListener3(ShoppingDetailFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.claimDialog.dismiss();
	}
}
