/*
 * Click handler that flips the host's protocolAccepted flag and, in the same branch, swaps
 * protocolImage between the on and off check drawables to match.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class AnonymousToggleListener2 implements View.OnClickListener {
	private AccountFragment host;

	AnonymousToggleListener2(final AccountFragment host) {
		this.host = host;
	}

	@Override
	public final void onClick(final View v) {
		if (host.protocolAccepted) {
			host.protocolAccepted = false;
			host.protocolImage
					.setImageResource(R.drawable.score_check_off);
		} else {
			host.protocolAccepted = true;
			host.protocolImage
					.setImageResource(R.drawable.score_check_on);
		}
	}
}
