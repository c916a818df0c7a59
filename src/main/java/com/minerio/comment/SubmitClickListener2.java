/*
 * Click handler that only calls the host fragment's showLoginView and keeps no state of its own.
 */
package com.minerio.comment;

import android.view.View;

final class SubmitClickListener2 implements View.OnClickListener {
	private AccountFragment host;

	SubmitClickListener2(final AccountFragment host) {
		this.host = host;
	}

	@Override
	public final void onClick(final View v) {
		host.showLoginView();
	}
}
