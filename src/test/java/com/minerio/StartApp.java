/*
 * Walks the start path as a device would: builds the activity the package manager's launch intent
 * names, then keeps idling the main looper for a second and building whatever activity that screen
 * started, until a MainActivity appears. On the guide it jumps to the last page and touches it to
 * move on. Once the main screen settles it draws the decor view into a bitmap and writes it out as
 * a PNG.
 */
package com.minerio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.minerio.server.Stand;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the stand-ins, launches the manifest's launcher intent under Robolectric, lets
 * the splash and the guide pass, prints each screen it reaches and saves target/screenshots/main.png.
 * Not a test: surefire runs it only when asked by name (mvn -B test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {
	@Test
	public void start() throws Exception {
		System.out.println("stand-ins: " + Stand.start());
		// The launcher's intent for the package, so the first screen is the one the manifest
		// declares.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.minerio");
		Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		while (!(screen instanceof MainActivity)) {
			System.out.println("screen: " + screen.getClass().getName());
			if (screen instanceof GuideActivity) {
				((android.support.v4.view.ViewPager) screen.findViewById(R.id.guidePages)).setCurrentItem(3, false);
				shadowOf(Looper.getMainLooper()).idle();
				View last = ((GuideActivity) screen).pages.get(3);
				long now = SystemClock.uptimeMillis();
				int w = screen.getResources().getDisplayMetrics().widthPixels, h = screen.getResources().getDisplayMetrics().heightPixels;
				// The same touch point StartPathTest uses to leave the guide: half the width, 69%
				// of the height.
				last.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, w * 0.5f, h * 0.69f, 0));
			}
			// Lets delayed starts fire; a screen that starts nothing leaves next null and fails
			// the walk.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
			Intent next = shadowOf(screen).getNextStartedActivity();
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
		}
		AppRun.settle();
		System.out.println("screen: " + screen.getClass().getName());
		View root = screen.getWindow().getDecorView();
		// With w360dp-h640dp at mdpi (density 1) the image is 360 by 640 px.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		new File("target/screenshots").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screenshots/main.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screenshots/main.png");
	}
}
