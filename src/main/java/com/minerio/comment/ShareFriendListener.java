/*
 * Closes the share menu, then shares the current page to a WeChat chat through shareToFriend.
 */
package com.minerio.comment;

import android.view.View;

final class ShareFriendListener implements View.OnClickListener {
	private ExtBannerFragment host;

	ShareFriendListener(ExtBannerFragment host) {
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		host.menuView.setVisibility(View.GONE);
		host.shareToFriend();
	}
}
