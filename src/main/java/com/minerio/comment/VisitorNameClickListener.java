/*
 * Click handler that prefills phoneNumEdit, then calls showRegisterPhoneView. When logged in it
 * uses LoginCache.getCampus(); otherwise it copies the text typed in loginPhoneEdit.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.LoginCache;

final class VisitorNameClickListener implements View.OnClickListener {
	private AccountFragment host;

	VisitorNameClickListener(final AccountFragment host) {
		this.host = host;
	}

	@Override
	public final void onClick(final View v) {
		if (LoginCache.isLoggedIn()) {
			host.phoneNumEdit.setText(LoginCache.getCampus());
		} else {
			host.phoneNumEdit.setText(host.loginPhoneEdit
					.getText().toString());
		}
		host.showRegisterPhoneView();
	}
}
