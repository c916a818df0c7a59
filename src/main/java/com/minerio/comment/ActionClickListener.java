/*
 * Click handler that tells the owning AccountFragment to show its phone registration view.
 */
package com.minerio.comment;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	ActionClickListener(final AccountFragment owner) {
		this.owner = owner;
	}

	private AccountFragment owner;

	@Override
	public final void onClick(View v) {
		owner.showRegisterPhoneView();
	}
}
