/*
 * Click handler that only calls the host fragment's showNoLoginView and keeps no state of its own.
 */
package com.minerio.comment;

import android.view.View;

final class ClaimClickListener4 implements View.OnClickListener {
	private AccountFragment host;

	ClaimClickListener4(final AccountFragment host) {
		this.host = host;
	}

	@Override
	public final void onClick(final View v) {
		host.showNoLoginView();
	}
}
