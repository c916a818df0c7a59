/*
 * Back-button handler for the embedded web page screen, choosing between WebView history and
 * leaving the screen.
 */
package com.minerio.comment;

import android.view.View;

final class BackNavigationListener implements View.OnClickListener {
	private ExtBannerFragment host;

	BackNavigationListener(ExtBannerFragment host) {
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		if (!host.currentUrl.equals(host.url)) {
			host.webView.goBack();
			// After one step back, currentUrl equals the start URL, so the next click leaves the
			// screen unless a new link is followed first.
			host.currentUrl = host.url;
			return;
		}
		host.getActivity().onBackPressed();
	}
}
