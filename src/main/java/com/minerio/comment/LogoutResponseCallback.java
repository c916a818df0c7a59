/*
 * On success shows the returned user info, then sets photoPicked and switches the image to the
 * logout drawable, which arms the logout branch of LogoutClickListener.
 */
package com.minerio.comment;

import com.minerio.R;
import com.minerio.util.ResponseCallback;

final class LogoutResponseCallback implements ResponseCallback {
	LogoutResponseCallback(final AccountFragment owner) {
		this.owner = owner;
	}

	private AccountFragment owner;

	@Override
	public final void onSuccess(final String response) {
		owner.showUserInfo(response);
		owner.photoPicked = true;
		owner.logoutImage.setImageResource(R.drawable.logout);
	}

	@Override
	public final void onFailure() {
	}
}
