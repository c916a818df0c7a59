/*
 * Closes the fragment's confirmDialog on click, reading the field at click time rather than
 * holding the dialog itself.
 */
package com.minerio.comment;

import android.view.View;

final class DismissPopupClickListener implements View.OnClickListener {

	private ErrandDetailFragment fragment;

	DismissPopupClickListener(ErrandDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.confirmDialog.dismiss();
	}
}
