package com.minerio.util;

final class PostResponseHandler extends com.a.a.c.a.c {
    PostResponseHandler(ResponseCallback callback2, com.a.a.a_2 client2, String url2) {
		callback = callback2;
		client = client2;
		url = url2;
    }


	private final ResponseCallback callback;
	private final com.a.a.a_2 client;
	private final String url;
	
	@Override
	public final void a(com.a.a.b.b_2 e, String msg) {
		e.printStackTrace();
		CommonUtil.logError("onFailure:" + msg + "|" + url);
		client.a().getConnectionManager().shutdown();
		if (callback != null) {
			callback.onFailure();
		}
	}
	
	@Override
	public final void a(com.a.a.c.f response) {
		if (callback != null) {
			callback.onSuccess((String) response.a);
		}
		client.a().getConnectionManager().shutdown();
	}
}
