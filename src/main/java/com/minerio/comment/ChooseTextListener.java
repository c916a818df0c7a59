/*
 * Click handler for one campus suggestion: it stores its label as the host's matchedCampus, writes
 * the same text into campusEdit, then hides the keyboard.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class ChooseTextListener implements View.OnClickListener {
	private final String label;
	private AccountFragment host;

	ChooseTextListener(final AccountFragment host, final String label) {
		this.host = host;
		this.label = label;
	}

	@Override
	public final void onClick(final View v) {
		host.matchedCampus = label;
		host.campusEdit.setText(label);
		CommonUtil.hideKeyboard(host.campusEdit);
	}
}
