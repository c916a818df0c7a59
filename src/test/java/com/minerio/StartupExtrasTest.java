/*
 * Tests of what happens around start-up: the version dialog and the download it hands to the
 * system download manager, the exit on a second back press, the new-publish notification that
 * NotifyService posts only in the daytime, and the campus suggestions during registration. Helpers
 * fake the download-manager package, offer version 99.0 only while MainActivity starts, and set
 * the default time zone so the local hour is a chosen one. Tests that change the zone restore it
 * in finally, since TimeZone.setDefault affects the whole JVM.
 */
package com.minerio;

import static com.minerio.AppRun.settle;
import static com.minerio.AppRun.tap;
import static com.minerio.AppRun.toast;
import static com.minerio.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import com.minerio.server.Store;
import com.minerio.service.NotifyService;
import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/** Version check and update download, double-back exit, new-publish notification, campus suggestions. */
@RunWith(RobolectricTestRunner.class)
public class StartupExtrasTest {
	/**
	 * Each test starts with an empty Store.
	 */
	@Before
	public void emptyStore() {
		Store.reset();
	}

	/** The device's download manager, as the host has it (enabled or turned off). */
	static void downloads(boolean enabled) {
		// Installs a PackageInfo for the download provider whose enabled flag decides which update
		// path the app takes.
		PackageInfo p = new PackageInfo();
		p.packageName = "com.android.providers.downloads";
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = p.packageName;
		p.applicationInfo.enabled = enabled;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
	}

	/**
	 * The device's download manager as an app with legacy external storage (target SDK 19) meets it: any directory of
	 * the shared storage; Robolectric's own shadow only knows the rule for apps that target SDK 29 and later.
	 */
	@Implements(DownloadManager.Request.class)
	public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
		@RealObject
		DownloadManager.Request real;

		@Implementation
		protected DownloadManager.Request setDestinationInExternalPublicDir(String dir, String path) {
			// Resolves the public directory, creates it, and builds the destination from it with
			// no check of the target SDK.
			File base = Environment.getExternalStoragePublicDirectory(dir);
			base.mkdirs();
			setDestinationFromBase(base, path);
			// Returns the real request so chained builder calls keep working.
			return real;
		}
	}

	/** Starts the app while the stand-in offers version 99.0. */
	static MainActivity mainWithUpdate() throws Exception {
		// Offered only while this start runs; finally sets it back to "0" even if the start
		// throws.
		Store.setVersion("99.0", "http://dl.app.example/minerio.apk", "http://img.app.example/update.png");
		try {
			return AppRun.main();
		} finally {
			Store.setVersion("0", "", "");
		}
	}

	/** Sets the device's time zone so that the local hour is now this one. */
	static void hour(int h) {
		// The +36 keeps the remainder positive and the result in -12..+11; at 20:00 UTC, h = 12
		// gives (-8 + 36) % 24 - 12 = -8, so GMT-8 is at noon.
		int off = ((h - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)) % 24 + 36) % 24 - 12;
		// %+d always writes a sign, as in "GMT-8" or "GMT+9".
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", off)));
	}

	static List<Notification> notifications() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** Waits for the request thread the service started: its callback posts the notification. */
	static void awaitRequest() throws InterruptedException {
		// Joins each thread whose class is named HttpRequestThread, for at most 5 s each; with
		// none running it returns at once.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getSimpleName().equals("HttpRequestThread"))
				t.join(5000);
	}

	static void poll(Context context) throws InterruptedException {
		// Runs the service's handler once, as a start through the system would.
		Robolectric.buildIntentService(NotifyService.class, new Intent(context, NotifyService.class)).create().handleIntent();
		awaitRequest();
	}

	static String otherPublishes(String content) {
		// Password "x" rather than an md5, so this user only publishes and never logs in.
		String b = Store.register(HomeBrowseTest.phone(), "x", "乙", "测试大学", "2", "");
		return HomeBrowseTest.publish(b, "1", content, "");
	}

	@Test
	@Config(shadows = LegacyStorageRequest.class)
	public void s4UpdateDownloadsAndOpensTheInstaller() throws Exception {
		downloads(true);
		MainActivity main = mainWithUpdate();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The update image was loaded into the dialog.
		assertNotNull(((ImageView) dialog.findViewById(R.id.main_check_version_content)).getDrawable());
		tap(dialog.findViewById(R.id.main_check_version_action));
		assertFalse(dialog.isShowing());

		DownloadManager.Request request = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
		ShadowDownloadManager.ShadowRequest download = shadowOf(request);
		assertEquals("http://dl.app.example/minerio.apk", download.getUri().toString());
		assertEquals("校内达", download.getTitle());
		// The request must be marked successful before the broadcast, as the app reads its status
		// on completion.
		download.setStatus(DownloadManager.STATUS_SUCCESSFUL); // the host finishes it and says so
		main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
		settle();
		Intent install = shadowOf(main.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(download.getDestination().getLastPathSegment(), install.getData().getLastPathSegment());
		// The installer gets the downloaded file from the app's folder under the shared storage.
		assertTrue(install.getData().getPath().endsWith("/minerio/com/apps/" + install.getData().getLastPathSegment()));
	}

	@Test
	@Config(shadows = LegacyStorageRequest.class)
	public void s4IgnoreAndTurnedOffDownloadManager() throws Exception {
		downloads(false);
		MainActivity main = mainWithUpdate();
		// Ignore only closes the dialog.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.main_check_version_ignore));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Another start with 99.0 offered gives a new dialog whose download action meets the
		// disabled provider.
		Store.setVersion("99.0", "http://dl.app.example/minerio.apk", "http://img.app.example/update.png");
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
			settle();
		} finally {
			Store.setVersion("0", "", "");
		}
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.main_check_version_action));
		assertEquals("请打开下载管理器后重新下载", toast());
		Intent settings = shadowOf(main.getApplication()).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
		assertEquals("package:com.android.providers.downloads", settings.getData().toString());
		// No download was queued; the user is sent to the provider's settings page instead.
		assertEquals(0, shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
	}

	@Test
	public void s5BackTwiceWithinTwoSecondsLeaves() throws Exception {
		MainActivity main = AppRun.main();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", toast());
		// 2.1 s passes, longer than the two-second window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first press had expired, so this one only counts as a new first press.
		assertFalse(main.isFinishing()); // the first press had expired
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		Intent home = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void m6NewPublishNotifiesInDaytime() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		try {
			hour(12);
			MainActivity main = AppRun.main();
			AppRun.login(main, HomeBrowseTest.phone(), "甲");
			String id = otherPublishes("有人发新单了");
			Application app = main.getApplication();
			// Drains the services already recorded, so the loop below sees only those from the
			// restart.
			while (shadowOf(app).getNextStartedService() != null)
				;
			Robolectric.buildActivity(MainActivity.class).setup(); // the app starts again, logged in
			settle();
			Intent start = shadowOf(app).getNextStartedService();
			// Skips other started services until NotifyService; fails with NullPointerException if
			// it was not started.
			while (!NotifyService.class.getName().equals(start.getComponent().getClassName()))
				start = shadowOf(app).getNextStartedService();
			Robolectric.buildIntentService(NotifyService.class, start).create().handleIntent();
			awaitRequest();
			assertEquals(1, notifications().size());
			Notification n = notifications().get(0);
			assertEquals("有人发新单了", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			assertEquals(SplashActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
			// The service keeps the id of the latest item it notified about in the default
			// preferences.
			assertEquals(id, PreferenceManager.getDefaultSharedPreferences(app).getString("latest_publish_id", null));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void m6NoRepeatAndNoNightPolling() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		try {
			MainActivity main = AppRun.main();
			AppRun.login(main, HomeBrowseTest.phone(), "甲");
			otherPublishes("夜里发的单");
			// 8 o'clock counts as night: no query for the latest publish id is sent.
			hour(8);
			poll(main);
			assertFalse(String.join(" ", Store.requests()).contains("get_new_latest_publish_id"));
			hour(12);
			poll(main);
			assertEquals(1, notifications().size());
			((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll(); // seen
			poll(main);
			assertEquals(0, notifications().size());
			// A newer item makes the next poll notify again, with its own text.
			otherPublishes("白天又发的单");
			poll(main);
			assertEquals("白天又发的单", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void campusSuggestionsComeFromTheCampusList() throws Exception {
		MainActivity main = AppRun.main();
		String phone = HomeBrowseTest.phone();
		tap(main, R.id.home_tab_me);
		tap(main, R.id.nologin_login);
		tap(main, R.id.login_register);
		type(main, R.id.phone_num, phone);
		tap(main, R.id.phone_num_submit);
		// The code the Store issued for this phone, read directly instead of from a message.
		type(main, R.id.valid_code, Store.lastCode(phone));
		tap(main, R.id.valid_submit);
		// Typing one character fills the suggestion table; each row's text must start with that
		// character.
		type(main, R.id.regall_campus, "南");
		TableLayout rows = main.findViewById(R.id.regall_capus_suggest);
		assertTrue(rows.getChildCount() > 0);
		for (int i = 0; i < rows.getChildCount(); i++)
			assertTrue(((TextView) rows.getChildAt(i).findViewById(R.id.sug_text)).getText().toString().startsWith("南"));
	}
}
