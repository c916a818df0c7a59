package com.minerio.weixinpay;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a body to the pay server and returns the answer (empty when the request fails). Uses
 * HttpURLConnection, so the JVM's proxy settings apply.
 */
public final class HttpUtil {

	public static byte[] post(String url, byte[] entity) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		HttpURLConnection connection = null;
		InputStream in = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.getOutputStream().write(entity);
			in = connection.getInputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return new byte[0];
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		return out.toByteArray();
	}
}
