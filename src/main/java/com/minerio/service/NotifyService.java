/*
 * Background check for a new published item, shown as a system notification. onHandleIntent runs
 * on the IntentService worker thread and, within the allowed hours, fires an asynchronous request
 * whose PublishIdCallback hands the id and text back to showNotification. The last shown id lives
 * in default SharedPreferences under latest_publish_id, so the same id is not notified twice in a
 * row.
 */
package com.minerio.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.minerio.R;
import com.minerio.SplashActivity;
import com.minerio.util.CommonUtil;
import com.minerio.util.HttpUtil;
import com.minerio.util.LoginCache;

import java.util.Calendar;
import java.util.Date;

public class NotifyService extends IntentService {

	public NotifyService() {
		super("NotifyService");
	}

	void showNotification(String newPublishId, String content) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		String latestPublishId = sharedPreferences.getString("latest_publish_id", null);
		// An id equal to the stored one is skipped; with no stored id yet the comparison fails and
		// the notice shows.
		if (!newPublishId.equals(latestPublishId)) {
			Resources res = getResources();
			Intent intent = new Intent(this, SplashActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

			Notification notif = new NotificationCompat.Builder(this)
					.setTicker(content)
					.setSmallIcon(R.drawable.logo)
					.setContentTitle(res.getString(R.string.app_name))
					.setContentText(content)
					.setContentIntent(pendingIntent)
					.setDefaults(1)
					.setAutoCancel(true)
					.getNotification();
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Fixed notification id 0 means a newer notice replaces the previous one instead of
			// stacking.
			notificationManager.notify(0, notif);

			sharedPreferences.edit().putString("latest_publish_id", newPublishId).commit();
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (CommonUtil.isNetworkAvailable()) {
			int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			// Runs only from 10:00 to 22:59, since both bounds are exclusive.
			if (hour > 9 && hour < 23) {
				// Account id "1" triggers a reload of the login cache; if it is still "1"
				// afterwards no request is sent.
				if ("1".equals(LoginCache.getAccountId())) {
					LoginCache.loadLoginCache();
				}

				if (!"1".equals(LoginCache.getAccountId())) {
					String receiveNewPublishIdUrl = String.format(
                          "http://discovery.example/app/get_new_latest_publish_id?foxeaid=%s&timestamp=%s",
                          LoginCache.getAccountId(),
                          new Date().getTime());
					HttpUtil.getAsync(receiveNewPublishIdUrl, new PublishIdCallback(this));
				}
			}
		}
	}

}
