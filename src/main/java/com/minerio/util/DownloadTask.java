/*
 * Holds the file name and callback of one enqueued download; the other constructor arguments are
 * not stored.
 */
package com.minerio.util;

final class DownloadTask {

	String fileName;
	DownloadTask(DownloadHelper downloadHelper, String fileName, String userid, String groupid, long downloadId, DownloadCallback callback2) {
		this.fileName = fileName;
		this.callback = callback2;
    }
    DownloadCallback callback;

}
