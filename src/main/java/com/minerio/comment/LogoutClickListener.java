/*
 * Acts on the logout image: when photoPicked is set it logs out, stops the message service while
 * ignoring any error from that, and shows the no-login view; otherwise it refreshes the fragment.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.im.MsfService;
import com.minerio.util.LoginCache;

final class LogoutClickListener implements View.OnClickListener {
	LogoutClickListener(final AccountFragment owner) {
		this.owner = owner;
	}

	private AccountFragment owner;

	@Override
	public final void onClick(View v) {
		if (owner.photoPicked) {
			LoginCache.logout(true);
			try {
				MsfService.getInstance().stopSelf();
			}catch(final Exception e) {
			}
			owner.showNoLoginView();
		} else
			owner.refresh();
	}
}
