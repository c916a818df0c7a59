package com.minerio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.minerio.server.Stand;
import com.minerio.server.Store;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Test helper: runs the app from its main screen against the stand-ins, drives it as a person would (taps, typing)
 * and lets the main looper run until the app's requests to the stand-in have been answered.
 */
public final class AppRun {
	private AppRun() {
	}

	/** Starts the stand-ins and the main screen, as the launcher does after the splash. */
	public static MainActivity main() throws Exception {
		Stand.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return main;
	}

	/** Runs the main looper (clock included) until no new request has reached the stand-in for a while. */
	public static void settle() {
		int seen = -1, quiet = 0;
		for (int i = 0; i < 400 && quiet < 8; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			int now = Store.requests().size();
			quiet = now == seen ? quiet + 1 : 0;
			seen = now;
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the view with this id (after the double-click guard's interval) and settles. */
	public static void tap(Activity activity, int id) {
		tap(activity.findViewById(id));
	}

	static long lastTap;

	public static void tap(View view) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		try { // past the double-click guard, which reads the wall clock
			Thread.sleep(Math.max(0, lastTap + 510 - System.currentTimeMillis()));
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		lastTap = System.currentTimeMillis();
		if (!view.performClick())
			throw new AssertionError("nothing listens to " + view);
		settle();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Registers a user in the stand-in (as v2new_register would) and logs in through the Me tab's login view. */
	public static String login(MainActivity main, String phone, String name) {
		String id = Store.register(phone, com.minerio.util.CommonUtil.md5("secret1"), name, "测试大学", "1", "");
		tap(main, R.id.home_tab_me);
		tap(main, R.id.nologin_login);
		type(main, R.id.login_phone, phone);
		type(main, R.id.login_password, "secret1");
		tap(main, R.id.login_submit);
		return id;
	}
}
