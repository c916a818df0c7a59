/*
 * Click handler whose only action is to call the host fragment's login method.
 */
package com.minerio.comment;

import android.view.View;

final class RefreshClickListener3 implements View.OnClickListener {
	private AccountFragment host;

	RefreshClickListener3(final AccountFragment host) {
		this.host = host;
	}

	@Override
	public final void onClick(final View v) {
		host.login();
	}
}
