/*
 * Thread that performs one HttpUtil.execute2 call, so the network request, the reading of the body
 * and the callback all run on this thread rather than on the caller's.
 */
package com.minerio.util;

import java.util.Map;

final class HttpRequestThread extends Thread {

	private final String url;

	@SuppressWarnings("rawtypes")
	private final Map params;

	private final HttpMethod method;

	private final ResponseCallback2 callback;

	@SuppressWarnings("rawtypes")
	HttpRequestThread(String url, Map params, HttpMethod method, ResponseCallback2 callback){
		this.url = url;
		this.params = params;
		this.method = method;
		this.callback = callback;
	}

	@Override
	public final void run() {
		HttpUtil.execute2(url, params, method, callback);
	}
	
}
