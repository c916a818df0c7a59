/*
 * Click listener that only reopens the fragment's contact dialog via showContactDialog, without
 * touching contactPhone.
 */
package com.minerio.comment;

import android.view.View;

final class RefreshClickListener7 implements View.OnClickListener {

	private ErrandDetailFragment fragment;

	RefreshClickListener7(ErrandDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.showContactDialog();
	}
}
