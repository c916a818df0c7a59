/*
 * Click handler that toggles the host's gender between "1" and "0" and shows the matching
 * drawable. Any value other than "1" becomes "1".
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class GenderToggleListener implements View.OnClickListener {

	private AccountFragment host;

	GenderToggleListener(AccountFragment host) {
		this.host = host;
	}

	@Override
	public final void onClick(final View v) {
		if ("1".equals(host.gender)) {
			host.gender = "0";
			host.genderImage.setImageResource(R.drawable.female);
		} else {
			host.gender = "1";
			host.genderImage.setImageResource(R.drawable.male);
		}
	}

}
