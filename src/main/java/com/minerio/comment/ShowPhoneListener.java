/*
 * Turns a click into a call to the fragment's showImpressionDialog; the clicked view is ignored.
 */
package com.minerio.comment;

import android.view.View;

final class ShowPhoneListener implements View.OnClickListener {
	private ShareDetailFragment fragment;

	ShowPhoneListener(ShareDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.showImpressionDialog();
	}
}
