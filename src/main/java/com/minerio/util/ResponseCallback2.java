/*
 * Receives the body of a request from HttpUtil.execute2, or null when no 200 body was read.
 */
package com.minerio.util;

/**
 * 服务器端返回值回调
 *
 */
public interface ResponseCallback2 {
	public void onResponse(String s);
}
