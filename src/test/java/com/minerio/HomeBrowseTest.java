/*
 * Robolectric tests that seed the Store through Store.register and Store.call, start MainActivity
 * through AppRun.main, log in when needed and then tap through tabs, feeds, detail screens and the
 * image pager. Rows are found by scrolling a ListView and matching the text of each attached row's
 * DetailHolder, refreshes are driven by feeding raw touch events to the list, and the screen on
 * top is read from the R.id.main_fragment container. Each test starts from Store.reset(), and most
 * assertions read views or toasts only after AppRun.settle() has run the looper.
 */
package com.minerio;

import static com.minerio.AppRun.login;
import static com.minerio.AppRun.settle;
import static com.minerio.AppRun.tap;
import static com.minerio.AppRun.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.minerio.comment.ClaimedFragment;
import com.minerio.comment.CommentFragment;
import com.minerio.comment.ErrandClaimedFragment;
import com.minerio.comment.ErrandDetailFragment;
import com.minerio.comment.ErrandsDetailFragment;
import com.minerio.comment.ExtBannerFragment;
import com.minerio.comment.GroupDetailFragment;
import com.minerio.comment.PublishFragment2;
import com.minerio.comment.ShareDetailFragment;
import com.minerio.comment.ShoppingDetailFragment3;
import com.minerio.comment.TeachDetailFragment3;
import com.minerio.forimgs.ImagePagerActivity;
import com.minerio.model.DetailHolder;
import com.minerio.server.Store;
import com.minerio.util.CommonUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Home tabs, banner and web pages, the feeds and their tabs, opening details, the image pager, Me lists. */
@RunWith(RobolectricTestRunner.class)
public class HomeBrowseTest {
	/**
	 * Added to the clock in phone(), so two numbers made within the same microsecond still differ.
	 */
	static int n;

	@Before
	public void emptyStore() {
		Store.reset();
	}

	static String phone() {
		// Eleven characters: "137" plus the microsecond clock plus n, taken mod 10^8 and
		// zero-padded by %08d; a sum ending in 42 gives "13700000042".
		return "137" + String.format("%08d", (System.nanoTime() / 1000 + n++) % 100000000);
	}

	/** Another person's account in the stand-in. */
	static String user(String campus) {
		// Same md5 of "secret1" that AppRun.login types, so any of these accounts could log in the
		// same way.
		return Store.register(phone(), CommonUtil.md5("secret1"), "乙", campus, "2", "");
	}

	/** Publishes as that user's phone would; returns the item id. */
	static String publish(String user, String type, String content, String more) {
		// Appends more unescaped to a fixed query with reward 3, the amount b1 expects in a row;
		// keeping only the digits of the reply gives the id the tests use.
		return Store.call("v4errands_input?paytype=offline&reward=3&foxeaid=" + user + "&type=" + type + "&content=" + content + more).replaceAll("\\D", "");
	}

	/** Scrolls the list until a row shows this content; null when none does. */
	static View row(ListView list, String content) {
		// Checks the attached rows, then moves the selection one further and idles so the list
		// lays out new ones; after getCount() steps it gives up.
		for (int i = 0; i < list.getCount(); i++) {
			for (int c = 0; c < list.getChildCount(); c++) {
				Object tag = list.getChildAt(c).getTag();
				// Only rows tagged with a DetailHolder count, so header and footer views are
				// skipped; the match is on exact text.
				if (tag instanceof DetailHolder && ((DetailHolder) tag).stockView.getText().toString().equals(content))
					return list.getChildAt(c);
			}
			list.setSelection(i + 1);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		return null;
	}

	static DetailHolder holder(ListView list, String content) {
		// Throws NullPointerException when no row matches, which fails the calling test.
		return (DetailHolder) row(list, content).getTag();
	}

	/** Pulls the list down from its top and lets go. */
	static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		// All events share the down time t; the finger travels 300 px down in three moves and is
		// released where it stopped.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 100 }, { MotionEvent.ACTION_MOVE, 120 }, { MotionEvent.ACTION_MOVE, 140 }, { MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } })
			list.onTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
		settle();
	}

	static int rows(ListView list) {
		// Header and footer views are part of getCount(), so they are taken off to count data rows
		// only.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static String footer(ListView list) {
		// Reads the last attached child, which is the footer only while the end of the list is on
		// screen.
		return ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString();
	}

	static Object top(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
	}

	static void back(MainActivity main) {
		// popBackStack() is not run at once; settle() lets the pop finish before the next lookup.
		main.getSupportFragmentManager().popBackStack();
		settle();
	}

	@Test
	public void s6TabsShowTheirScreens() throws Exception {
		MainActivity main = AppRun.main();
		// Each pair is a tab and a view inside its screen; talk comes first because errands is the
		// tab already open, and HomeViewBuilder ignores a tap on the open tab.
		int[][] tabs = { { R.id.home_tab_talk, R.id.talk_list }, { R.id.home_tab_news, R.id.lv_news }, { R.id.home_tab_nmsg, R.id.nmsg_comment_listview },
				{ R.id.home_tab_me, R.id.nologin_workspace }, { R.id.home_tab_errands, R.id.errandsmessage_lbs } };
		for (int[] t : tabs) {
			tap(main, t[0]);
			assertTrue(main.findViewById(t[0]).isSelected());
			for (int[] o : tabs)
				assertEquals(o == t, ((View) main.findViewById(o[1]).getParent()).isShown());
		}
	}

	@Test
	public void s7BannerOpensItsPageAndSharesIt() throws Exception {
		Store.addBanner("http://img.app.example/banner1.png", "http://www.app.example/activity_m.htm");
		// A banner with an empty link, which should show a toast instead of a page.
		Store.addBanner("http://img.app.example/banner2.png", "");
		MainActivity main = AppRun.main();
		ViewPager pager = main.findViewById(R.id.v3banner_guidePages);
		assertEquals(2, pager.getAdapter().getCount());
		tap(pager.getChildAt(1));
		assertEquals("亲，别点啦，这是公告", toast());
		tap(pager.getChildAt(0));
		assertTrue(top(main) instanceof ExtBannerFragment);
		assertEquals("http://www.app.example/activity_m.htm", shadowOf((WebView) main.findViewById(R.id.extbanner_webview)).getLastLoadedUrl());

		// One-element array so the anonymous IWXAPI can hand back the last request it was given.
		BaseReq[] sent = new BaseReq[1];
		MainActivity.wxApi = new IWXAPI() { // the WeChat app
			public boolean registerApp(String id) {
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				return false;
			}

			public boolean sendReq(BaseReq req) {
				sent[0] = req;
				return true;
			}
		};
		tap(main, R.id.extbanner_share);
		tap(main, R.id.extbanner_menu_friend);
		SendMessageToWX.Req req = (SendMessageToWX.Req) sent[0];
		// The friend menu item sends to a chat session; the circle item below sends to the
		// timeline.
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("http://www.app.example/activity_m.htm", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		tap(main, R.id.extbanner_share);
		tap(main, R.id.extbanner_menu_circle);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) sent[0]).scene);
	}

	@Test
	public void b1FeedPagesAndRefreshes() throws Exception {
		String b = user("测试大学");
		// Eleven items while the first page holds ten, so a second page is needed for the eleventh
		// row.
		for (char c : "一二三四五六七八九十冬".toCharArray())
			publish(b, "1", "浏览跑腿第" + c + "单", "");
		MainActivity main = AppRun.main();
		login(main, phone(), "甲");
		tap(main, R.id.home_tab_errands);
		ListView feed = main.findViewById(R.id.errandsmessage_lbs);
		assertEquals(10, rows(feed));
		DetailHolder top = holder(feed, "浏览跑腿第冬单");
		assertEquals("新发布", top.descView.getText().toString());
		assertEquals("赚3元", top.timeView.getText().toString());

		// Selecting the last position brings the end of the list into view, which asks for the
		// next page.
		feed.setSelection(feed.getCount() - 1); // scrolled to the end: the next page
		settle();
		assertEquals(11, rows(feed));
		assertNotNull(row(feed, "浏览跑腿第一单"));

		publish(b, "1", "浏览跑腿新来一单", "");
		// Back to the top first, because the pull only opens a header while the first position is
		// visible.
		feed.setSelection(0);
		settle();
		pull(feed);
		assertNotNull(row(feed, "浏览跑腿新来一单"));
	}

	@Test
	public void b2MyPublicationsTab() throws Exception {
		MainActivity main = AppRun.main();
		String a = login(main, phone(), "甲");
		publish(a, "1", "我发布的跑腿", "");
		tap(main, R.id.home_tab_errands);
		tap(main, R.id.v3banner_publishtap);
		ListView mine = main.findViewById(R.id.errandsmessage_mypublish);
		assertTrue(mine.isShown());
		// The list is refreshed before the row is looked up.
		pull(mine);
		assertNotNull(row(mine, "我发布的跑腿"));
	}

	@Test
	public void listsHintWhenLoggedOutOrEmpty() throws Exception {
		MainActivity main = AppRun.main();
		tap(main, R.id.v3banner_publishtap);
		ListView mine = main.findViewById(R.id.errandsmessage_mypublish);
		// The logged-out hint before and after a pull differ, and tapping the footer shows a toast
		// instead of loading.
		assertEquals("提示：您未登录", footer(mine));
		pull(mine);
		assertEquals("提示：请先登录", footer(mine));
		tap(mine.getChildAt(mine.getChildCount() - 1)); // "more"
		assertEquals("请先登录", toast());

		login(main, phone(), "甲");
		tap(main, R.id.home_tab_errands);
		tap(main, R.id.v3banner_lbstap);
		// Nothing was published after the reset, so the logged-in campus feed shows its empty
		// hint.
		assertEquals("提示：贵校今日暂无数据，发单抢沙发吧", footer((ListView) main.findViewById(R.id.errandsmessage_lbs)));
	}

	@Test
	public void b3MyClaimsTab() throws Exception {
		String b = user("测试大学");
		String id = publish(b, "1", "被我抢的跑腿", "");
		MainActivity main = AppRun.main();
		String a = login(main, phone(), "甲");
		// The claim is made directly in the Store as user a, not through the app.
		Store.call("do_new_claim?id=" + id + "&foxeaid=" + a);
		tap(main, R.id.home_tab_errands);
		tap(main, R.id.v3banner_claimedtap);
		ListView claimed = main.findViewById(R.id.errandsmessage_myclaimed);
		assertTrue(claimed.isShown());
		pull(claimed);
		assertEquals("被抢啦", holder(claimed, "被我抢的跑腿").descView.getText().toString());
	}

	@Test
	public void b4RowsOpenTheScreenOfTheirCategory() throws Exception {
		String b = user("测试大学");
		String[] shown = { "详情跑腿", "详情约伴", "详情活动", "约8.0元商品送到详情购物", "详情请教" };
		// Types 1 to 5 in order; type 4 posts "0:2" as its content, and its row is expected to
		// show shown[3], built from that content and the location parameter.
		for (int i = 0; i < shown.length; i++)
			publish(b, "" + (i + 1), i == 3 ? "0:2" : shown[i], "&location=详情购物&target_num=3");
		// Type 6 goes to the talk feed, not the errands feed, so it is opened from the talk tab
		// below.
		publish(b, "6", "详情说说", "");
		// Index-aligned with shown: the screen each row's category opens.
		Class<?>[] screens = { ErrandsDetailFragment.class, CommentFragment.class, GroupDetailFragment.class, ShoppingDetailFragment3.class, TeachDetailFragment3.class };
		MainActivity main = AppRun.main();
		login(main, phone(), "甲");
		tap(main, R.id.home_tab_errands);
		for (int i = 0; i < shown.length; i++) {
			tap(row((ListView) main.findViewById(R.id.errandsmessage_lbs), shown[i]));
			assertEquals(screens[i], top(main).getClass());
			// Back to the feed before the next row is looked up.
			back(main);
		}
		tap(main, R.id.home_tab_talk);
		tap(row((ListView) main.findViewById(R.id.talk_list), "详情说说"));
		assertEquals(ShareDetailFragment.class, top(main).getClass());
	}

	@Test
	public void b5TalkFeedFiltersByCampus() throws Exception {
		publish(user("测试大学"), "6", "本校的说说", "");
		publish(user("别的大学"), "6", "外校的说说", "");
		MainActivity main = AppRun.main();
		login(main, phone(), "甲");
		tap(main, R.id.home_tab_talk);
		ListView talk = main.findViewById(R.id.talk_list);
		// Without a filter both campuses' posts are listed.
		assertNotNull(row(talk, "外校的说说"));
		assertNotNull(row(talk, "本校的说说"));

		tap(main, R.id.talklist_campuschoice);
		// The campus choice opens a dialog; its own-campus entry is tapped there.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.talklist_mycampus));
		assertEquals(main.getString(R.string.mycampus), AppRun.text(main, R.id.talklist_campus));
		assertNotNull(row(talk, "本校的说说"));
		assertNull(row(talk, "外校的说说"));
	}

	@Test
	public void b6PostPicturesOpenTheImagePager() throws Exception {
		// Two picture URLs joined by a semicolon, so the grid should hold two cells.
		publish(user("测试大学"), "6", "带图的说说", "&picurl=http://img.app.example/p1.png;http://img.app.example/p2.png");
		MainActivity main = AppRun.main();
		tap(main, R.id.home_tab_talk);
		GridView grid = holder((ListView) main.findViewById(R.id.talk_list), "带图的说说").gridView;
		assertEquals(2, grid.getAdapter().getCount());
		// Position and id 1, the second picture; the started intent is captured instead of
		// launched.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), next.getComponent().getClassName());
		// Built from the captured intent to check that the pager opens at the tapped picture.
		ImagePagerActivity images = Robolectric.buildActivity(ImagePagerActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) ((android.view.ViewGroup) images.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void b7MyPublicationsFromMePage() throws Exception {
		MainActivity main = AppRun.main();
		String a = login(main, phone(), "甲");
		publish(a, "1", "我的发布列表", "");
		// login ends with the Me tab as the open tab, so its entries can be tapped without another
		// tab switch.
		tap(main, R.id.user_mypublish);
		assertTrue(top(main) instanceof PublishFragment2);
		tap(row((ListView) main.findViewById(R.id.me_publish_list), "我的发布列表"));
		assertTrue(top(main) instanceof ErrandDetailFragment);
	}

	@Test
	public void b8MyClaimsFromMePage() throws Exception {
		String id = publish(user("测试大学"), "1", "我的接单列表", "");
		MainActivity main = AppRun.main();
		String a = login(main, phone(), "甲");
		Store.call("do_new_claim?id=" + id + "&foxeaid=" + a);
		tap(main, R.id.user_myclaim);
		assertTrue(top(main) instanceof ClaimedFragment);
		tap(row((ListView) main.findViewById(R.id.me_claimed_list), "我的接单列表"));
		assertTrue(top(main) instanceof ErrandClaimedFragment);
	}
}
