package com.minerio;

import com.minerio.util.ThreadSafeLruMap;

/**
 * Open chat screens by chat id.
 */
public final class AppStatusChecker {

	public static ThreadSafeLruMap errandsIMActivityMap = new ThreadSafeLruMap(30);
}
