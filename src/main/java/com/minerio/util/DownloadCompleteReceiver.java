/*
 * Handles the system broadcast sent when a DownloadManager download finishes. It finds the
 * DownloadTask that DownloadHelper stored under the broadcast's download id and queries
 * DownloadManager for that download's status. On success it opens the saved APK with the package
 * installer, and on failure it removes the download; paused, pending and running statuses are
 * ignored. Its owner must have registered it through DownloadHelper.registerReceiver2.
 */
package com.minerio.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.minerio.MinerioApplication;

import java.io.File;

final class DownloadCompleteReceiver extends BroadcastReceiver {
	private DownloadHelper owner;
	DownloadCompleteReceiver(DownloadHelper downloadHelper) {
		owner = downloadHelper;
    }

    @Override
	public final void onReceive(final Context context, final Intent intent) {
		// Falls back to -1 when the intent carries no download id.
		final long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		final DownloadManager.Query query = new DownloadManager.Query();
		final DownloadManager downloadManager = (DownloadManager) MinerioApplication.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
		query.setFilterById(downloadId);
		// Keys are the boxed ids returned by enqueue, so a download not started through
		// DownloadHelper.download yields null here.
		final DownloadTask task = (DownloadTask) owner.tasks.get(downloadId);
		final Cursor c = downloadManager.query(query);
		if (c.moveToFirst()) {
			final int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
			switch (c.getInt(columnIndex)) {
			case DownloadManager.STATUS_SUCCESSFUL:
				// Without a task the file name is unknown, so nothing is opened.
				if (task == null) {
					break;
				}
				// open the downloaded apk for installation
				final String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
				// Must match the directory passed to setDestinationInExternalPublicDir in
				// DownloadHelper.download, or the file will not be found.
				final String filePrePath = filePath + "minerio/com/apps/";
				final String absPath = filePrePath + task.fileName;
				final File file = new File(absPath);
				final Intent intent2 = new Intent();
				// Needed because the activity is started from the application context rather than
				// from an activity.
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent2.setAction(Intent.ACTION_VIEW);
				final Uri uri = Uri.fromFile(file);
				intent2.setDataAndType(uri, "application/vnd.android.package-archive");
				MinerioApplication.getContext().startActivity(intent2);
				final DownloadCallback callback = task.callback;
				break;
			case DownloadManager.STATUS_PAUSED:
				break;
			case DownloadManager.STATUS_PENDING:
				break;
			case DownloadManager.STATUS_RUNNING:
				break;
			case DownloadManager.STATUS_FAILED:
				downloadManager.remove(downloadId);
				break;
			}
		}
		c.close();
	}
}
