/*
 * Asks the AccountFragment to run verifyValidCode when clicked; it holds no state of its own.
 */
package com.minerio.comment;

import android.view.View;

final class VerifyCodeClickListener implements View.OnClickListener {
	VerifyCodeClickListener(final AccountFragment owner) {
		this.owner = owner;
	}

	private AccountFragment owner;

	@Override
	public final void onClick(final View v) {
		owner.verifyValidCode();
	}
}
