package com.minerio.util;

final class DownloadTask {

	String fileName;
	DownloadTask(DownloadHelper downloadHelper, String fileName, String userid, String groupid, long downloadId, android.support.v4.a.r callback2) {
		this.fileName = fileName;
		this.callback = callback2;
    }
    android.support.v4.a.r callback;

}
