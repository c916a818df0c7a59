/*
 * Share button handler that shows the share menu overlay when it is not visible and hides it with
 * GONE when it is.
 */
package com.minerio.comment;

import android.view.View;

final class MenuToggleListener implements View.OnClickListener {
	private ExtBannerFragment host;

	MenuToggleListener(ExtBannerFragment host) {
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		if (host.menuView.getVisibility() == View.VISIBLE)
			host.menuView.setVisibility(View.GONE);
		else
			this.host.menuView.setVisibility(View.VISIBLE);
	}
}
