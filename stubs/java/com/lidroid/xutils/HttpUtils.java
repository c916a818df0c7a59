// Stand-in for xUtils 2 (com.lidroid.xutils.HttpUtils), which no registry serves: the members the app calls.
// Requests run on a worker thread through HttpURLConnection, so the JVM proxy settings apply; callbacks run on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtils {

	private final int timeout;

	public HttpUtils(int connTimeout) {
		timeout = connTimeout;
	}

	public HttpUtils configRequestRetryCount(int count) {
		return this;
	}

	/** The callers shut its connection manager down; the requests do not use it. */
	public HttpClient getHttpClient() {
		return new DefaultHttpClient();
	}

	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestCallBack<T> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					StringBuilder u = new StringBuilder(); // raw non-ASCII goes out as UTF-8 %XX, as xUtils' URIBuilder sends it
					for (byte x : url.getBytes("UTF-8"))
						u.append(x < 0 ? String.format("%%%02X", x & 0xff) : "" + (char) x);
					HttpURLConnection c = (HttpURLConnection) new URL(u.toString()).openConnection();
					c.setConnectTimeout(timeout);
					c.setReadTimeout(timeout);
					c.setRequestMethod(method.name());
					if (c.getResponseCode() / 100 != 2) {
						throw new IOException(c.getResponseCode() + " " + c.getResponseMessage());
					}
					InputStream in = c.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] b = new byte[4096];
					for (int n; (n = in.read(b)) > 0;) {
						out.write(b, 0, n);
					}
					in.close();
					final ResponseInfo<T> info = new ResponseInfo<T>((T) out.toString("UTF-8"));
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(info);
						}
					});
				} catch (final IOException e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e), e.toString());
						}
					});
				}
			}
		}.start();
	}
}
