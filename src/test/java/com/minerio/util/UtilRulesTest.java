/*
 * Checks the rules of shared utilities that the screens rely on: how feed rows show an errand's
 * author, school, time, status, price and group counts, the Errand parcel round trip, fixed MD5
 * and password-hash digests, the double-click guard's timing, and CommonUtil.switchFragment with
 * the back key. Feed data is seeded through Store by publish, which moves publish_time back so
 * that relative times can be checked, and is then read from the DetailHolder tags of the feed's
 * rows.
 */
package com.minerio.util;

import static com.minerio.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import com.minerio.AppRun;
import com.minerio.MainActivity;
import com.minerio.R;
import com.minerio.comment.GroupDetailFragment;
import com.minerio.comment.PunishFragment;
import com.minerio.model.DetailHolder;
import com.minerio.model.Errand;
import com.minerio.server.Store;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the shared classes that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {
	/** Publishes in the stand-in as that user's phone would, then dates it back by so many seconds. */
	static Map<String, Object> publish(String user, String more, long age) {
		// Every errand gets offline payment and a reward of 5 unless more overrides them; the
		// digits of the reply are the new id.
		String id = Store.call("v4errands_input?paytype=offline&reward=5&foxeaid=" + user + more).replaceAll("\\D", "");
		// The stored row is fetched by id so that its fields can be edited directly.
		Map<String, Object> e = Store.<Map<String, Map<String, Object>>>table("errands").get(id);
		// For example, an age of 310 seconds stores a time 5 minutes 10 seconds ago, which the
		// feed shows as "5分钟前".
		e.put("publish_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - age * 1000)));
		return e;
	}

	/** The feed row that shows this content (scrolling to it). */
	static View row(ListView list, String content) {
		// Steps the selection one item at a time, up to the adapter's count, and at each step
		// checks the child views for a holder whose stock text equals the content exactly.
		for (int i = 0; i < list.getCount(); i++) {
			for (int c = 0; c < list.getChildCount(); c++) {
				Object tag = list.getChildAt(c).getTag();
				if (tag instanceof DetailHolder && ((DetailHolder) tag).stockView.getText().toString().equals(content))
					return list.getChildAt(c);
			}
			list.setSelection(i + 1);
			// Idling lets the list lay out the rows brought on screen by the new selection.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		throw new AssertionError("no row " + content);
	}

	/** name | campus | time | status | reward or counts, as the row shows them. */
	static String shown(ListView list, String content) {
		DetailHolder h = (DetailHolder) row(list, content).getTag();
		return h.nameView.getText() + "|" + h.priceView.getText() + "|" + h.originView.getText() + "|" + h.descView.getText() + "|" + h.timeView.getText();
	}

	@Test
	public void feedParsesErrandsAndShowsTimesAndPrices() throws Exception {
		// The phone number comes from the clock, so each run registers a new user.
		String b = Store.register("135" + System.nanoTime() % 100000000, CommonUtil.md5("x"), "小乙", "乙大学", "1", "");
		publish(b, "&type=1&content=规则代取快递", 0);
		// Status "3" is shown as "已送达".
		publish(b, "&type=1&content=规则送到宿舍", 5 * 60 + 10).put("status", "3");
		publish(b, "&type=4&content=0:2|3:1&location=规则3栋", 3 * 3600 + 10);
		// A group of 4 with a fixed date and 7 comments; b's joining makes "1/4人参与", and the fixed
		// date shows as "3月5日".
		Map<String, Object> group = publish(b, "&type=3&target_num=4&attach=2&content=规则打球", 0);
		group.put("publish_time", "2020-03-05 08:00:00");
		group.put("comment_num", 7);
		((List<Object>) group.get("participants")).add(b);
		MainActivity main = AppRun.main();
		ListView feed = main.findViewById(R.id.errandsmessage_lbs);
		assertEquals("小乙|乙大学|刚刚|新发布|赚5元", shown(feed, "规则代取快递"));
		assertEquals("小乙|乙大学|5分钟前|已送达|赚5元", shown(feed, "规则送到宿舍"));
		// a shopping list: 2 x 4.0 + 1 x 4.0 of goods, and a reward of 2 + (12 - 1) / 10
		assertEquals("小乙|乙大学|3小时前|新发布|赚3元", shown(feed, "约12.0元商品送到规则3栋"));
		assertEquals("小乙|乙大学|3月5日|1/4人参与|0人关注", shown(feed, "规则打球"));

		// the detail screen keeps its errand in a Bundle: every field comes back from the parcel
		tap(row(feed, "规则打球"));
		Fragment detail = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
		assertTrue(detail instanceof GroupDetailFragment);
		// The saved state goes through a real Parcel and is read back with Errand's class loader,
		// so the Parcelable can be rebuilt.
		Bundle state = new Bundle();
		detail.onSaveInstanceState(state);
		Parcel p = Parcel.obtain();
		state.writeToParcel(p, 0);
		p.setDataPosition(0);
		Bundle back = p.readBundle(Errand.class.getClassLoader());
		Errand sent = state.getParcelable("thumb"), got = back.getParcelable("thumb");
		assertEquals("7", got.commentNum);
		assertEquals("2", got.attach);
		// Compares every public String field of Errand between the saved and the read-back copies.
		for (Field f : Errand.class.getFields())
			if (f.getType() == String.class)
				assertEquals(f.getName(), f.get(sent), f.get(got));
	}

	@Test
	public void md5AndPasswordHashMatchKnownVectors() {
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", CommonUtil.md5(""));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonUtil.md5("abc"));
		assertEquals("a7bac2239fcdcb3a067903d8077c4a07", CommonUtil.md5("中文"));
		// This digest begins with zero digits, so the hex conversion must keep leading zeros.
		assertEquals("0000000018e6137ac2caab16074784a6", CommonUtil.md5("jk8ssl"));
		assertEquals("e5e86212b9af265ceaa0d65f329d0f32", CommonUtil.hashPassword("secret1"));
	}

	@Test
	public void doubleClickGuardLetsOneTapThroughPerHalfSecond() throws Exception {
		// The first wait puts any earlier tap outside the window; a tap 300 ms later counts as
		// double, and one 510 ms after that passes again.
		Thread.sleep(510);
		assertFalse(CommonUtil.isDoubleClick());
		Thread.sleep(300);
		assertTrue(CommonUtil.isDoubleClick());
		Thread.sleep(510);
		assertFalse(CommonUtil.isDoubleClick());
	}

	/** The back key pressed and let go. */
	static void back(MainActivity main) {
		// A key press and its release dispatched one after the other, like a real press.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppRun.settle();
	}

	@Test
	public void switchFragmentHidesTheScreenAndBackShowsItAgain() throws Exception {
		MainActivity main = AppRun.main();
		tap(main, R.id.home_tab_me);
		View me = main.findViewById(R.id.nologin_workspace);
		Fragment account = main.getSupportFragmentManager().findFragmentById(R.id.home_content); // the last tab added: Me
		assertTrue(me.isShown());
		PunishFragment first = new PunishFragment(), second = new PunishFragment();
		// Switching from the Me tab to the first fragment hides the Me screen.
		CommonUtil.switchFragment(account, first, main.getSupportFragmentManager(), R.id.main_fragment);
		AppRun.settle();
		assertFalse(me.isShown());
		assertTrue(first.getView().isShown());
		CommonUtil.switchFragment(first, second, main.getSupportFragmentManager(), R.id.main_fragment);
		AppRun.settle();
		assertTrue(second.getView().isShown());
		// The second switch takes the first fragment out, yet back brings it again, so each switch
		// goes on the back stack.
		assertFalse(first.isAdded());

		back(main);
		assertTrue(first.getView().isShown());
		back(main);
		assertTrue(main.findViewById(R.id.nologin_workspace).isShown());
		// After both back presses the main fragment container is empty again.
		assertEquals(null, main.getSupportFragmentManager().findFragmentById(R.id.main_fragment));
	}
}
