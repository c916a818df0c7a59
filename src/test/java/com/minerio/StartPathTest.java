/*
 * Tests the start screens one at a time: the splash's choice between the guide and the main
 * screen, driven by a flag in the my_pref preferences; the guide's pages, dots and the touch that
 * leaves it; and MainActivity's first load against the Store. The server behind Store is started
 * once for the class, and nextScreen idles the looper a second before reading the next started
 * activity.
 */
package com.minerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import com.minerio.server.Stand;
import com.minerio.server.Store;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's splash routing, the first-run guide and the main screen's start-up. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
	/**
	 * Once per class; unlike the other test classes, nothing here resets the Store.
	 */
	@BeforeClass
	public static void stand() throws Exception {
		Stand.start();
	}

	private static String nextScreen(android.app.Activity activity) {
		// A second of idle lets the splash's delayed start fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		Intent next = shadowOf(activity).getNextStartedActivity();
		// null when the screen started nothing.
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void splashShowsGuideOnFirstRunAndMainLater() {
		// Fresh preferences, so the guide flag is not set yet.
		SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(GuideActivity.class.getName(), nextScreen(first));
		assertTrue(first.isFinishing());

		// With guide_activity set to "false" the splash skips the guide.
		RuntimeEnvironment.getApplication().getSharedPreferences("my_pref", Context.MODE_PRIVATE).edit()
				.putString("guide_activity", "false").commit();
		SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), nextScreen(later));
	}

	@Test
	public void guidePagesDotsFlagAndEntry() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guidePages);
		ViewGroup dots = (ViewGroup) guide.findViewById(R.id.viewGroup);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(4, dots.getChildCount());
		// The guide writes the flag itself on creation, so the next start goes straight to the
		// main screen.
		assertEquals("false", guide.getSharedPreferences("my_pref", Context.MODE_PRIVATE).getString("guide_activity", ""));

		pager.setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idle();
		// The focused drawable moves with the page: dot 3 is focused, dot 0 is not.
		assertEquals(R.drawable.page_indicator_focused, shadowOf(dots.getChildAt(3).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.page_indicator, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());

		android.util.DisplayMetrics screen = guide.getResources().getDisplayMetrics();
		long now = SystemClock.uptimeMillis();
		// Touch at half the width and 69% of the height of the last page.
		guide.pages.get(3).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
				screen.widthPixels * 0.5f, screen.heightPixels * 0.69f, 0));
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void mainActivityReachesItsHomeView() throws Exception {
		MainActivity main = AppRun.main();
		assertNotNull(main.findViewById(R.id.home_content));
		assertNotNull(MainActivity.wxApi);
		// The errands screen is the tab open at start and the talk list is hidden.
		assertTrue(main.findViewById(R.id.errandsmessage_lbs).isShown());
		assertTrue(!main.findViewById(R.id.talk_list).isShown());
		// the start-up requests (activation, version check, canteen config) reached the stand-in through the proxy
		assertTrue(Store.hosts().contains("discovery.app.example"));
	}
}
