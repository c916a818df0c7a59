/*
 * Starts APK downloads through the system DownloadManager and records each one so
 * DownloadCompleteReceiver can open the file when it finishes. getInstance lazily creates and
 * returns one shared instance, whose tasks map links download ids to DownloadTask objects. If the
 * downloads provider is disabled, download shows a toast asking the user to turn on the download
 * manager and download again. It then opens that provider's app details screen instead of
 * downloading. registerReceiver2 must run before completion broadcasts reach the receiver, and
 * after unregisterReceiver2 the receiver field is null.
 */
package com.minerio.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.minerio.MinerioApplication;

import java.util.HashMap;

public final class DownloadHelper {

	private static DownloadHelper instance = null;

	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards.
	 */
	public static DownloadHelper getInstance() {
		if (instance == null) {
			instance = new DownloadHelper();
		}
		return instance;
	}

	/**
	 * Maps each Long id returned by enqueue to its DownloadTask; DownloadCompleteReceiver reads it
	 * with the id from the broadcast.
	 */
	HashMap tasks = new HashMap();
	private BroadcastReceiver receiver = new DownloadCompleteReceiver(this);

	/**
	 * Returns true only if the downloads provider package is installed and enabled; a missing
	 * package is caught and yields false.
	 */
	private static boolean isDownloadManagerEnabled() {
		ApplicationInfo info = null;
		try {
			info = MinerioApplication.getContext().getPackageManager()
					.getApplicationInfo("com.android.providers.downloads", 0);
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info != null && info.enabled;
	}

	public final void download(final String url, final String title, final String userid, final String groupid, final DownloadCallback callback) {
		if (!isDownloadManagerEnabled()) {
			Toast.makeText(MinerioApplication.getContext(), "请打开下载管理器后重新下载", Toast.LENGTH_SHORT).show();
			final String packageName = "com.android.providers.downloads";
			final Context context = MinerioApplication.getContext();
			final Intent intent = new Intent();
			// API 9 and above use the application details settings action; older levels open
			// InstalledAppDetails directly, with the extra key being "pkg" on API 8.
			final int apiLevel = Build.VERSION.SDK_INT;
			if (apiLevel >= 9) {
				intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				final Uri uri = Uri.fromParts("package", packageName, null);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(uri);
			} else {// before API 9
				final String appPkgName = (apiLevel == 8 ? "pkg" : "com.android.settings.ApplicationPkgName");
				intent.setAction("android.intent.action.VIEW");
				intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(appPkgName, packageName);
			}
			context.startActivity(intent);
		} else {
			// The name is the current time to the second, so the file is a 14-digit stamp plus
			// ".apk"; two downloads in the same second get the same name.
			final String name = CommonUtil.formatCurrentDate("yyyyMMddHHmmss");
			final String fileName = name + ".apk";
			final DownloadManager downloadManager = (DownloadManager) MinerioApplication.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
			final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			request.setTitle(title);
			request.setDescription(title);
			// Notification visibility can only be set from Honeycomb on; this keeps the
			// notification shown after completion.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			}
			request.setDestinationInExternalPublicDir("minerio/com/apps", fileName);
			final long downloadId = downloadManager.enqueue(request);
			// Stored after enqueue so the receiver can look up the file name and callback by the
			// same id.
			tasks.put(downloadId, new DownloadTask(this, fileName, userid, groupid, downloadId, callback));
		}
	}

	public final void registerReceiver2() {
		MinerioApplication.getContext().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

	}

	public final void unregisterReceiver2() {
		MinerioApplication.getContext().unregisterReceiver(receiver);
		receiver = null;
	}
}
