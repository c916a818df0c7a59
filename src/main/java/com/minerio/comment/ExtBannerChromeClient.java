/*
 * Chrome client for ExtBannerFragment's WebView that turns JavaScript alerts into toasts and
 * records each page title for sharing.
 */
package com.minerio.comment;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

final class ExtBannerChromeClient extends WebChromeClient {
	private ExtBannerFragment host;

	ExtBannerChromeClient(ExtBannerFragment host) {
		super();
		this.host = host;
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		// Cancelling the JsResult and returning true suppresses the page's own dialog; the message
		// goes to a short toast instead.
		result.cancel();
		Toast.makeText(host.getActivity().getApplicationContext(), message,
				Toast.LENGTH_SHORT).show();
		return true;
	}

	// 提取出网页的标题，在分享的时候要使用到
	@Override
	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		host.pageTitle = title;
	}
}
