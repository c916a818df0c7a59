/*
 * Object exposed to page JavaScript; showSource stores the string the page passes in the
 * fragment's pageSource.
 */
package com.minerio.comment;

import android.webkit.JavascriptInterface;

/**
 * Javascript与Java交互的桥梁
 * 
 */
public final class JsBridge {
	final ExtBannerFragment host;

	public JsBridge(ExtBannerFragment host) {
		this.host = host;
	}

	@JavascriptInterface
	public final void showSource(String src) {
		this.host.pageSource = src;
	}
}
