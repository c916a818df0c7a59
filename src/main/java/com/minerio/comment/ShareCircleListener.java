/*
 * Closes the share menu, then shares the current page to the WeChat timeline through
 * shareToCircle.
 */
package com.minerio.comment;

import android.view.View;

final class ShareCircleListener implements View.OnClickListener {
	private ExtBannerFragment host;

	ShareCircleListener(ExtBannerFragment host) {
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		host.menuView.setVisibility(View.GONE);
		host.shareToCircle();
	}
}
