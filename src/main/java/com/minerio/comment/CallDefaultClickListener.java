/*
 * Opens the connect dialog, first putting a fixed fallback number into claimerPhone when none is
 * stored.
 */
package com.minerio.comment;

import android.view.View;

final class CallDefaultClickListener implements View.OnClickListener {

	CallDefaultClickListener(PunishDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	private PunishDetailFragment fragment;
	@Override
	public final void onClick(View v) {
		// Null and zero-length values both take the fallback; any other value, even blank spaces,
		// is kept.
		if (this.fragment.claimerPhone == null || this.fragment.claimerPhone.length() <= 0) {
			this.fragment.claimerPhone = "01012345678";
		}
		this.fragment.showConnectDialog();
	}
}
