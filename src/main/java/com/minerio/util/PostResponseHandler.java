/*
 * Relays the result of an xUtils POST to a ResponseCallback, passing the body string on success or
 * logging the message and URL and calling onFailure on error. Either way, the connection manager
 * of the one-request HttpUtils client is shut down, so that client cannot be reused.
 */
package com.minerio.util;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

final class PostResponseHandler extends RequestCallBack<String> {
    PostResponseHandler(ResponseCallback callback2, HttpUtils client2, String url2) {
		callback = callback2;
		client = client2;
		url = url2;
    }


	private final ResponseCallback callback;
	private final HttpUtils client;
	private final String url;
	
	@Override
	public final void onFailure(HttpException e, String msg) {
		e.printStackTrace();
		CommonUtil.logError("onFailure:" + msg + "|" + url);
		client.getHttpClient().getConnectionManager().shutdown();
		if (callback != null) {
			callback.onFailure();
		}
	}
	
	@Override
	public final void onSuccess(ResponseInfo<String> response) {
		if (callback != null) {
			callback.onSuccess((String) response.result);
		}
		client.getHttpClient().getConnectionManager().shutdown();
	}
}
