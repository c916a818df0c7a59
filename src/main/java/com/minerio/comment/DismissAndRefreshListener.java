/*
 * On each click, closes the fragment's confirmDialog and then calls reportNotDelivered on the
 * fragment, in that order.
 */
package com.minerio.comment;

import android.view.View;

final class DismissAndRefreshListener implements View.OnClickListener {

	private ErrandDetailFragment fragment;

	DismissAndRefreshListener(ErrandDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.confirmDialog.dismiss();
		fragment.reportNotDelivered();
	}
}
