/*
 * Robolectric tests that publish errands, canteen orders and talk posts through the app's screens,
 * then check the resulting rows in Store's errands, users and uploads tables. Before each test,
 * Store is emptied, so fixed phone numbers can be reused and lastErrand finds the errand the test
 * just made. The helpers shown and tapRow find views by their text anywhere in the window,
 * tapDialog acts on the latest dialog, and balance reads a user's stored balance. Tests that need
 * WeChat put their own IWXAPI into MainActivity.wxApi to record what the app sends.
 */
package com.minerio.comment;

import static com.minerio.AppRun.tap;
import static com.minerio.AppRun.text;
import static com.minerio.AppRun.toast;
import static com.minerio.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import com.king.photo.activity.AlbumActivity;
import com.king.photo.activity.GalleryActivity;
import com.minerio.AppRun;
import com.minerio.MainActivity;
import com.minerio.R;
import com.minerio.server.Store;
import com.minerio.util.CommonUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Publishing an errand, canteen orders, a talk post with photos, sharing, raising a reward. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
	private static Object top(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
	}

	/** The shown text view holding this text, anywhere on the screen. */
	private static TextView shown(View v, String text) {
		// Depth-first search that checks the view itself before its children, and returns the
		// first shown TextView whose text contains the given text.
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text))
			return (TextView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView t = shown(((ViewGroup) v).getChildAt(i), text);
			if (t != null)
				return t;
		}
		return null;
	}

	private static TextView shown(MainActivity main, String text) {
		return shown(main.getWindow().getDecorView(), text);
	}

	/** Taps the row (the nearest view that listens) holding this text. */
	private static void tapRow(MainActivity main, String text) {
		View v = shown(main, text);
		// Climbs from the matched text view to the first ancestor with a click listener, such as a
		// list row.
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		tap(v);
	}

	private static void tapDialog(int id) {
		tap(ShadowDialog.getLatestDialog().findViewById(id));
	}

	private static Map<String, Object> lastErrand() {
		Map<String, Map<String, Object>> all = Store.table("errands");
		Map<String, Object> last = null;
		// Keeps the last value in the table's iteration order, which the tests take as the newest
		// errand.
		for (Map<String, Object> e : all.values())
			last = e;
		return last;
	}

	private static double balance(String user) {
		return (Double) Store.<Map<String, Map<String, Object>>>table("users").get(user).get("balance");
	}

	@Before
	public void emptyStore() {
		Store.reset();
	}

	@Test
	public void p1PublishErrand() throws Exception {
		// With the minimum set to 6, a fee below it brings up the raise dialog on publish.
		Store.canteenConfig().put("sufficient", 6);
		MainActivity main = AppRun.main();
		String me = AppRun.login(main, "13900000001", "小跑");
		Store.credit(me, 20);
		tap(main, R.id.home_tab_errands);
		tap(main, R.id.v3banner_errands);
		assertTrue(top(main) instanceof ErrandsFragment);
		// 2.0 is the fee before any add-on.
		assertEquals("2.0", text(main, R.id.errands_fee_input));

		tap(main, R.id.recharge_tips);
		assertEquals("http://www.app.example/help_how_to_create_order_m.htm",
				shadowOf((WebView) main.findViewById(R.id.extbanner_webview)).getLastLoadedUrl());
		// Back from the help page returns to the errand form.
		main.onBackPressed();
		AppRun.settle();

		type(main, R.id.errands_input, "帮我取个快递");
		type(main, R.id.errands_location_input, "东区3栋");
		assertEquals("13900000001", text(main, R.id.errands_phonenum_input));
		assertEquals("小跑", text(main, R.id.errands_name_input));
		tap(main, R.id.errands_attach_keeping_item);
		// The keeping add-on raises the fee from 2.0 to 4.0.
		assertEquals("4.0", text(main, R.id.errands_fee_input));
		tap(main, R.id.errands_publish);
		tapDialog(R.id.modify_price_dg_two);
		// The raise of two in the dialog brings 4.0 to 6.0, which meets the minimum of 6.
		assertEquals("6.0", text(main, R.id.errands_fee_input));
		tapDialog(R.id.modify_price_dg_ok);

		assertTrue(top(main) instanceof ShareFragment);
		Map<String, Object> e = lastErrand();
		assertEquals("帮我取个快递", e.get("content"));
		assertEquals("6.0", e.get("reward"));
		assertEquals("2", e.get("attach"));
		// 20 credited − 6.0 paid online = 14.
		assertEquals(14.0, balance(me), 0.001);
		// After publishing, selectedTab holds the new errand's id.
		assertEquals(Integer.parseInt((String) e.get("id")), MainActivity.selectedTab);

		// The back key from the share page leads to a list showing the new errand, and the publish
		// tab shows it too.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		AppRun.settle();
		assertNotNull(shown(main, "帮我取个快递"));
		tap(main, R.id.v3banner_publishtap);
		assertNotNull(shown(main, "帮我取个快递"));
	}

	@Test
	public void p2CanteenMenuOrder() throws Exception {
		Store.addCanteen("一食堂", "1", "f1", "川菜");
		Store.addDish("f1", "宫保鸡丁", "12");
		MainActivity main = AppRun.main();
		String me = AppRun.login(main, "13900000002", "小吃");
		Store.credit(me, 50);
		tap(main, R.id.home_tab_errands);
		tap(main, R.id.v3banner_accompany);
		assertTrue(top(main) instanceof CanteenFragment);
		assertNotNull(shown(main, "一食堂"));
		assertNotNull(shown(main, "宫保鸡丁"));
		for (int i = 0; i < 3; i++)
			tap(main, R.id.canteen_table_row_3_add);
		tap(main, R.id.canteen_table_row_3_minus);
		assertEquals("份数：2", text(main, R.id.canteen_menu_numdesc));
		// 2 portions × 12 = 24.0 for food, plus 2.0 for packing.
		assertEquals("餐费：24.0元", text(main, R.id.canteen_menu_feedesc));
		assertEquals("打包：2.0元", text(main, R.id.canteen_menu_package));
		tap(main, R.id.canteenv2_publish);

		assertTrue(top(main) instanceof CanteenSubmitFragment);
		assertEquals("一食堂里川菜的宫保鸡丁(2份)；\n", text(main, R.id.canteen_submit_input));
		// The submit page shows 24.0 + 2.0 = 26.0.
		assertEquals("餐费：26.0元", text(main, R.id.canteen_submit_feedesc));
		type(main, R.id.canteen_submit_input, "");
		tap(main, R.id.canteen_submit_publish);
		assertEquals("别闹，输入不能为空", toast());
		type(main, R.id.canteen_submit_input, "一食堂里川菜的宫保鸡丁(2份)；\n");
		type(main, R.id.canteen_submit_location_input, "西区1栋");
		String fee = text(main, R.id.canteen_submit_fee_input);
		// A lone "." in the fee field must be accepted before the real fee is typed back in.
		type(main, R.id.canteen_submit_fee_input, "."); // a fee still being typed
		type(main, R.id.canteen_submit_fee_input, fee);
		assertEquals("13900000002", text(main, R.id.canteen_submit_phonenum_input));
		tap(main, R.id.canteen_submit_publish);

		assertTrue(top(main) instanceof ShareFragment);
		Map<String, Object> e = lastErrand();
		assertEquals("5", e.get("type"));
		assertEquals("3", e.get("subtype"));
		// A stored reward of 28.0 takes 50 − 28 = 22 from the balance.
		assertEquals("28.0", e.get("reward"));
		assertTrue(((String) e.get("content")).startsWith("请帮带一食堂里川菜的宫保鸡丁(2份)"));
		assertEquals(22.0, balance(me), 0.001);
		tap(main, R.id.share_back);
		// Closing the share page leaves no fragment in the main container, and the list behind it
		// shows the order.
		assertNull(top(main));
		assertNotNull(shown(main, "请帮带一食堂"));
	}

	@Test
	public void p3CanteenQuickOrder() throws Exception {
		Store.canteenConfig().put("sufficient", 5);
		MainActivity main = AppRun.main();
		String me = AppRun.login(main, "13900000003", "小快");
		Store.credit(me, 10);
		tap(main, R.id.home_tab_errands);
		tap(main, R.id.v3banner_accompany);
		assertTrue(main.findViewById(R.id.canteen_quickpublish).isShown());
		type(main, R.id.canteen_quickpublish_input, "二食堂的牛肉面一碗");
		type(main, R.id.canteen_quickpublish_location_input, "北区2栋");
		assertEquals("13900000003", text(main, R.id.canteen_quickpublish_phonenum_input));
		tap(main, R.id.canteen_quickpublish_attach_dormitory_item);
		// The dormitory add-on makes the fee 3.0, below the minimum of 5, so publishing opens the
		// raise dialog.
		assertEquals("3.0", text(main, R.id.canteen_quickpublish_fee_input));
		tap(main, R.id.canteenv2_publish);
		tapDialog(R.id.modify_price_dg_three);
		tapDialog(R.id.modify_price_dg_ok);

		assertTrue(top(main) instanceof ShareFragment);
		Map<String, Object> e = lastErrand();
		assertEquals("5", e.get("type"));
		assertEquals("2", e.get("subtype"));
		assertEquals("二食堂的牛肉面一碗", e.get("content"));
		assertEquals("1", e.get("attach"));
		// 3.0 plus the raise of three gives 6.0, and 10 − 6 = 4 remains.
		assertEquals("6.0", e.get("reward"));
		assertEquals(4.0, balance(me), 0.001);
		assertEquals(Integer.parseInt((String) e.get("id")), MainActivity.selectedTab);
	}

	@Test
	public void p4TalkPostWithPhoto() throws Exception {
		MainActivity main = AppRun.main();
		AppRun.login(main, "13900000004", "小说");
		tap(main, R.id.home_tab_talk);
		tap(main, R.id.talk_publish);
		assertTrue(top(main) instanceof PublishFragment);
		GridView grid = (GridView) main.findViewById(R.id.publish_grid);
		// Before any photo, the grid holds a single cell, which is tapped to add one.
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		tapDialog(R.id.modify_pic_local_info);

		// the host: the album screen comes to the front and asks the gallery, which answers with a picture
		Instrumentation host = new Instrumentation();
		// Pausing and later resuming main plays the part of the activity host while the album
		// screen is in front.
		host.callActivityOnPause(main);
		Intent albumIntent = shadowOf(main).getNextStartedActivity();
		assertEquals(AlbumActivity.class.getName(), albumIntent.getComponent().getClassName());
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup().get();
		Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picture = new File(main.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// Writes a small real PNG, so the picked picture can be decoded.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertTrue(album.isFinishing());
		host.callActivityOnResume(main);
		AppRun.settle();
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Activity gallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The gallery shows the single photo as its only content view.
		assertTrue(((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView); // the photo alone

		int uploads = Store.<Map<String, Object>>table("uploads").size();
		tap(main, R.id.publish_send);
		assertEquals("别闹，输入不能为空", toast());
		type(main, R.id.publish_input, "今天食堂的花开了");
		// Holding Store.db keeps the upload's answer back until the text has been emptied, so the
		// send finds empty text once the upload returns.
		synchronized (Store.db) { // the upload's answer waits while the text is emptied
			tap(main, R.id.publish_send);
			type(main, R.id.publish_input, "");
		}
		AppRun.settle();
		assertEquals("别闹，输入不能为空", toast());
		int errands = Store.<Map<String, Object>>table("errands").size();
		String direct = System.getProperty("http.nonProxyHosts");
		// Listing the upload host as not proxied makes it unreachable for this one send. The old
		// value is put back right after.
		System.setProperty("http.nonProxyHosts", direct + "|upload.campus-app.example"); // the upload host can't be reached
		type(main, R.id.publish_input, "今天食堂的花开了");
		tap(main, R.id.publish_send);
		System.setProperty("http.nonProxyHosts", direct);
		assertEquals("网络繁忙，请稍后重试", toast());
		// A failed upload must not create an errand.
		assertEquals(errands, Store.<Map<String, Object>>table("errands").size());
		tap(main, R.id.publish_send);
		assertEquals("发布成功", toast());
		Map<String, Object> e = lastErrand();
		assertEquals("6", e.get("type"));
		assertEquals("今天食堂的花开了", e.get("content"));
		assertTrue(((String) e.get("picurl")).startsWith("http://upload.campus-app.example/img/"));
		// Both uploads are counted: the one whose send met emptied text, and the last one.
		assertEquals(uploads + 2, Store.<Map<String, Object>>table("uploads").size()); // the one under the emptied text too
		assertTrue(main.findViewById(R.id.talk_list).isShown());
		assertNotNull(shown(main, "今天食堂的花开了"));
	}

	/** Opens the errand form from the errands tab and writes the text and the place (phone and name come filled in). */
	private static void errandForm(MainActivity main, String content) {
		tap(main, R.id.home_tab_errands);
		tap(main, R.id.v3banner_errands);
		type(main, R.id.errands_input, content);
		type(main, R.id.errands_location_input, "南区5栋");
	}

	@Test
	public void p5ShareAfterPublishing() throws Exception {
		// The configured ad title becomes the title of each shared message.
		Store.canteenConfig().put("ad_title", "跑腿红包");
		MainActivity main = AppRun.main();
		String me = AppRun.login(main, "13900000005", "小享");
		Store.credit(me, 5);
		List<SendMessageToWX.Req> sent = new ArrayList<>();
		IWXAPI wechat = MainActivity.wxApi;
		MainActivity.wxApi = new IWXAPI() { // stands in for WeChat: records what it is asked to share
			public boolean registerApp(String appId) {
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				return false;
			}

			public boolean sendReq(BaseReq req) {
				return sent.add((SendMessageToWX.Req) req);
			}
		};
		// The finally block puts back the original wxApi, so later tests do not see this recorder.
		try {
			errandForm(main, "帮我带份早餐");
			tap(main, R.id.errands_publish);
			assertTrue(top(main) instanceof ShareFragment);
			tap(main, R.id.share_friend);
			tap(main, R.id.share_circle);
		} finally {
			MainActivity.wxApi = wechat;
		}
		String link = "http://share.example/quan.htm?orderid=" + lastErrand().get("id");
		assertEquals(2, sent.size());
		// Scene 0 is the friend share and scene 1 is the circle share, both pointing to the
		// errand's share link.
		assertEquals(0, sent.get(0).scene);
		assertEquals(1, sent.get(1).scene);
		for (SendMessageToWX.Req r : sent) {
			assertEquals(link, ((WXWebpageObject) r.message.mediaObject).webpageUrl);
			assertEquals("跑腿红包", r.message.title);
		}

		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		AppRun.settle();
		assertNull(top(main));
		// Leaving with the back key also clears the static shareFragment.
		assertNull(MainActivity.shareFragment);
		assertNotNull(shown(main, "帮我带份早餐"));
	}

	@Test
	public void p6RaiseRewardOnOwnErrand() throws Exception {
		String me = Store.register("13900000006", CommonUtil.md5("secret1"), "小加", "测试大学", "1", "");
		// 6 credited minus the online reward of 3 leaves a balance of 3 for the raises below.
		Store.credit(me, 6);
		Store.call("v4errands_input?foxeaid=" + me + "&type=1&content=帮我买瓶水&reward=3&paytype=online&subtype=1");
		String id = lastErrand().get("id").toString();
		MainActivity main = AppRun.main();
		AppRun.login(main, "13900000006", "小加"); // registered above: this logs in
		tap(main, R.id.home_tab_errands);
		tap(main, R.id.v3banner_publishtap);
		tapRow(main, "帮我买瓶水");
		assertTrue(top(main) instanceof ErrandDetailFragment);

		tap(main, R.id.mepub_errandsdetail_modify_price);
		tapDialog(R.id.modify_price_dg_four);
		tapDialog(R.id.modify_price_dg_ok);
		// A raise of four needs 4, which is more than the balance of 3, so the recharge page opens
		// instead.
		assertTrue(top(main) instanceof RechargeFragment); // 4 more than the balance of 3
		assertEquals("余额3.0元，本单需4.0元", text(main, R.id.recharge_balance));
		main.onBackPressed();
		AppRun.settle();

		tap(main, R.id.mepub_errandsdetail_modify_price);
		tapDialog(R.id.modify_price_dg_two);
		tapDialog(R.id.modify_price_dg_ok);
		// A raise of two on a reward of 3 gives 5.0, and the balance falls to 3 − 2 = 1.
		assertEquals("已在线支付报酬 5.0元", text(main, R.id.mepub_errandsdetail_thumb_paytypedesc));
		assertEquals("5.0", Store.<Map<String, Map<String, Object>>>table("errands").get(id).get("reward"));
		assertEquals(1.0, balance(me), 0.001);
	}

	@Test
	public void errandFeeRulesCouponAndShortBalance() throws Exception {
		Store.canteenConfig().put("sufficient", 6);
		MainActivity main = AppRun.main();
		String me = AppRun.login(main, "13900000007", "小规");
		Store.credit(me, 1);
		String coupon = Store.addCoupon(me, "3", "1", "2099-12-31 00:00:00");
		errandForm(main, "帮我拿个包裹");
		// each add-on raises the minimum fee; a fee below it is refused and set back to it
		tap(main, R.id.errands_attach_dormitory_item);
		tap(main, R.id.errands_attach_heavy_item);
		// Dormitory plus heavy gives 6.0. Removing dormitory gives 5.0, so heavy alone sets the
		// minimum to 5.0.
		assertEquals("6.0", text(main, R.id.errands_fee_input));
		tap(main, R.id.errands_attach_dormitory_item);
		assertEquals("5.0", text(main, R.id.errands_fee_input));
		type(main, R.id.errands_fee_input, "4");
		tap(main, R.id.errands_publish);
		// A typed fee of 4 is below the minimum of 5.0, so it is refused and reset to 5.0.
		assertEquals("亲，单价不得低于5.0元哦", toast());
		assertEquals("5.0", text(main, R.id.errands_fee_input));

		// a coupon picked from the list comes back with the add-ons kept
		tap(main, R.id.errands_coupon);
		assertTrue(top(main) instanceof CouponListFragment);
		tapRow(main, "跑腿优惠券");
		assertTrue(top(main) instanceof ErrandsFragment);
		assertEquals("可抵3元", text(main, R.id.errands_coupon_input));
		// The fee and the add-ons survive the trip to the coupon list.
		assertEquals("5.0", text(main, R.id.errands_fee_input));

		// below the price limit the raise dialog asks for more; going on without it, 5 - 3 is more than the balance of 1
		tap(main, R.id.errands_publish);
		tapDialog(R.id.modify_price_dg_ok);
		// OK without a chosen raise is refused, and cancel goes on at the current fee.
		assertEquals("请选择加价金额", toast());
		tapDialog(R.id.modify_price_dg_cancel);
		assertTrue(top(main) instanceof RechargeFragment);
		// The fee of 5 minus the coupon of 3 needs 2, but the balance is only 1.
		assertEquals("余额1.0元，本单需5.0元", text(main, R.id.recharge_balance));

		// with enough balance the coupon pays the rest
		Store.credit(me, 1);
		main.onBackPressed();
		AppRun.settle();
		assertEquals("可抵3元", text(main, R.id.errands_coupon_input));
		tap(main, R.id.errands_publish);
		tapDialog(R.id.modify_price_dg_cancel);
		assertTrue(top(main) instanceof ShareFragment);
		Map<String, Object> e = lastErrand();
		assertEquals("5.0", e.get("reward"));
		// Attach "4" is the heavy add-on left after dormitory was removed.
		assertEquals("4", e.get("attach"));
		assertEquals(coupon, e.get("coupon_id"));
		assertEquals(0.0, balance(me), 0.001);
	}

	@Test
	public void emptyAndTooLongTextIsRefused() throws Exception {
		MainActivity main = AppRun.main();
		AppRun.login(main, "13900000008", "小空");
		int errands = Store.<Map<String, Object>>table("errands").size();
		// 201 characters is one over the errand and canteen limit of 200.
		String long201 = "字".repeat(201);
		errandForm(main, "");
		tap(main, R.id.errands_publish);
		assertEquals("别闹，输入不能为空", toast());
		type(main, R.id.errands_input, long201);
		tap(main, R.id.errands_publish);
		assertEquals("内容不超过200字", toast());
		main.onBackPressed();
		AppRun.settle();

		tap(main, R.id.v3banner_accompany);
		tap(main, R.id.canteenv2_publish);
		assertEquals("别闹，输入不能为空", toast());
		type(main, R.id.canteen_quickpublish_input, long201);
		tap(main, R.id.canteenv2_publish);
		assertEquals("内容不超过200字", toast());
		main.onBackPressed();
		AppRun.settle();

		tap(main, R.id.home_tab_talk);
		tap(main, R.id.talk_publish);
		tap(main, R.id.publish_send);
		assertEquals("别闹，输入不能为空", toast());
		// 256 characters are refused for a talk post as well.
		type(main, R.id.publish_input, "字".repeat(256));
		tap(main, R.id.publish_send);
		assertEquals("想说的太多，少点", toast());
		// None of the refused attempts may add an errand.
		assertEquals(errands, Store.<Map<String, Object>>table("errands").size());
	}
}
