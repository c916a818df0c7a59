/*
 * Web client for ExtBannerFragment that tracks followed http(s) links in currentUrl, sends other
 * schemes to a dial intent, and after each load asks the page for its first meta tag's content.
 */
package com.minerio.comment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.minerio.util.CommonUtil;

final class ExtBannerWebViewClient extends WebViewClient {
	private ExtBannerFragment host;

	ExtBannerWebViewClient(ExtBannerFragment host) {
		super();
		this.host = host;
	}

	@Override
	public final void onPageFinished(WebView webView, String s) {
		super.onPageFinished(webView, s);
		// A page without a meta tag makes the script fail, so showSource is not called and
		// pageSource keeps its old value.
		webView.loadUrl("javascript:window.local_obj.showSource("
				+ "document.getElementsByTagName('meta')[0]['content']);");
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		CommonUtil.logError(description);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// Returning false lets the WebView load http(s) itself; any other scheme, such as tel:123,
		// goes to ACTION_DIAL and returns true.
		if (url.startsWith("http:") || url.startsWith("https:")) {
			host.currentUrl = url;
			return false;
		} else {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			try {
				host.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				CommonUtil.logError(e.getMessage());
			}
			return true;
		}
	}
}
