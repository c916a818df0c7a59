/*
 * Robolectric tests that drive the wallet screens with AppRun's tap and type helpers, then check
 * both what the screens show and what the Store backend recorded. Each wallet test goes through
 * wallet(), which starts MainActivity, logs in a new phone number and runs the test's seeding code
 * before opening the wallet, so the wallet's first load already sees the seeded data. The helpers
 * boss, publish and claim build errands through Store calls, and rows and count read list contents
 * without the list's header and footer. This class never calls Store.reset, so each test keeps its
 * data apart by using phone numbers that are never reused.
 */
package com.minerio.comment;

import static com.minerio.AppRun.tap;
import static com.minerio.AppRun.text;
import static com.minerio.AppRun.toast;
import static com.minerio.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import com.minerio.AppRun;
import com.minerio.MainActivity;
import com.minerio.R;
import com.minerio.server.Store;
import com.minerio.util.CommonUtil;
import com.minerio.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The wallet, recharge, withdraw, records, coupons and the rules pages. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
	/**
	 * Added to the clock reading and then raised, so two numbers made within the same microsecond
	 * still differ.
	 */
	static int n;
	MainActivity main;
	String me;

	static String phone() {
		// The number is "136" followed by eight digits, taken from microseconds plus n, modulo
		// 10^8 and zero-padded. For example, 123456789012 µs with n = 3 gives 123456789015 %
		// 100000000 = 56789015, so the result is "13656789015".
		return "136" + String.format("%08d", (System.nanoTime() / 1000 + n++) % 100000000);
	}

	/** Another user, who publishes errands for "me" to claim. */
	static String boss() {
		// The 50 credited on the next line lets this user pay online rewards for the errands it
		// publishes.
		String id = Store.register(phone(), CommonUtil.md5("secret1"), "老板", "测试大学", "2", "");
		Store.credit(id, 50);
		return id;
	}

	static String publish(String user, String reward) {
		// Every non-digit is stripped from the Store answer, and callers use the digits that
		// remain as the new errand's id.
		return Store.call("v4errands_input?type=1&paytype=online&content=代取快递&foxeaid=" + user + "&reward=" + reward).replaceAll("\\D", "");
	}

	/** Claims the errand as me; finished, it is then paid by the publisher's evaluation. */
	void claim(String id, boolean paid) {
		// Without paid, the errand stays claimed but unfinished, which the wallet counts as
		// pending. With paid, finishing and then the evaluation move the reward into me's balance.
		Store.call("do_new_claim?foxeaid=" + me + "&id=" + id);
		if (paid) {
			Store.call("do_new_claim_finish?foxeaid=" + me + "&id=" + id);
			Store.call("do_evaluation?id=" + id);
		}
	}

	/** Starts the app, logs in and puts what the test needs in the stand-in, then opens the wallet from Me. */
	void wallet(Runnable data) throws Exception {
		// The seeding runs after login, so lambdas that use me (such as in the withdraw tests) see
		// the logged-in id. It runs before the tap, so the wallet loads the seeded values.
		main = AppRun.main();
		me = AppRun.login(main, phone(), "小钱");
		data.run();
		tap(main, R.id.user_myrevenue);
		assertTrue(top() instanceof AccountFragment2);
	}

	Object top() {
		return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
	}

	/** The shown rows of the list, each as the texts of these views joined by "|". */
	static String rows(ListView list, int... ids) {
		String s = "";
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Only data rows carry a tag.
			if (row.getTag() == null)
				continue; // the list's header and footer
			for (int id : ids)
				s += ((TextView) row.findViewById(id)).getText() + "|";
			s += "\n";
		}
		return s;
	}

	static int count(ListView list) {
		// Counts the adapter's items, not the visible children, so rows scrolled off screen still
		// count.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void w1WalletShowsBalancePendingAndEarnings() throws Exception {
		// With the bonus set to 5 orders and 2 yuan, the two claims below leave 5 − 2 = 3 more to
		// claim, which the tip on the last line checks.
		Store.setBonus(5, 2);
		wallet(() -> {
			String boss = boss();
			claim(publish(boss, "5"), false);
			claim(publish(boss, "3"), true);
		});
		// Balance is 3 from the paid errand, pending is 5 from the claimed but unfinished one, and
		// total earnings are also 3.
		assertEquals("¥3", text(main, R.id.v2account_balance));
		assertEquals("¥5", text(main, R.id.v2account_upcomming));
		assertEquals("¥3", text(main, R.id.v2account_allearn));
		assertEquals("今天抢2单，再抢3单可获2元奖励", text(main, R.id.v2account_tips));
	}

	@Test
	public void w2RechargeEndsUnpaid() throws Exception {
		wallet(() -> {
		});
		tap(main, R.id.v2account_recharge);
		assertTrue(top() instanceof RechargeFragment);
		tap(main, R.id.recharge_fifty);
		assertEquals("充值50", text(main, R.id.recharge_pay));
		tap(main, R.id.recharge_pay);
		// The order request still goes out, and the next two lines check its path and its host and
		// port.
		assertEquals("充值失败unavailable[null]", toast());
		assertTrue(Store.requests().toString().contains("unifiedorder"));
		assertTrue(Store.hosts().contains("api.mch.weixin.qq.com:443"));
	}

	@Test
	public void paidOrderGoesToWeChatWhoseAnswerIsShown() throws Exception {
		wallet(() -> {
		});
		tap(main, R.id.v2account_recharge);
		tap(main, R.id.recharge_ten);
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
		// Set only for this tap. The finally block turns it off again even when the tap throws.
		Store.setPaid(true); // only to reach the branch after a prepay id; the stand-in stays unpaid for every other run
		try {
			tap(main, R.id.recharge_pay);
		} finally {
			Store.setPaid(false);
		}
		// sent[0] was filled by the replaced wxApi.sendReq during the tap.
		PayReq req = (PayReq) sent[0];
		assertTrue(req.prepayId.startsWith("wx"));
		assertEquals("Sign=WXPay", req.packageValue);
		// Checks only the form of the signature: 32 uppercase hex characters.
		assertTrue(req.sign.matches("[0-9A-F]{32}"));

		// WeChat hands its answer to the pay entry screen
		WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
		// Code −2 must show the cancel text, and −1 must show the failure text with errStr
		// appended.
		for (int code : new int[] { -2, -1 }) {
			BaseResp resp = new BaseResp() {
				public int getType() {
					return 5;
				}
			};
			resp.errCode = code;
			resp.errStr = "签名错误";
			pay.onResp(resp);
			View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
			assertEquals(code == -2 ? "充值取消" : "充值失败:签名错误", ((TextView) dialog.findViewById(R.id.warn_dg_online_tips)).getText().toString());
		}
		// The offline button of the last dialog closes the pay entry screen.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.warn_dg_offline));
		assertTrue(pay.isFinishing());
	}

	@Test
	public void w3WithdrawToAlipay() throws Exception {
		wallet(() -> Store.credit(me, 25));
		tap(main, R.id.v2account_transfer);
		// The 25 credited during seeding shows up as the balance that can be taken out.
		assertEquals("可转出余额25元，预计三个工作日内到账", text(main, R.id.transfer_balance_num));
		tap(main, R.id.transfer_twenty);
		type(main, R.id.transfer_account, "zfb@mail.example");
		type(main, R.id.transfer_name, "张三");
		tap(main, R.id.transfer_submit);
		assertEquals("申请成功，三个工作日内完成", toast());
		assertTrue(top() instanceof AccountFragment2);
		// 25 − 20 withdrawn leaves ¥5 on the refreshed wallet.
		assertEquals("¥5", text(main, R.id.v2account_balance));
		List<Map<String, Object>> out = Store.table("withdrawals");
		// The newest withdrawals row holds the chosen amount, the account, the name and the type.
		assertEquals("{foxeaid=" + me + ", value=20, account=zfb@mail.example, name=张三, type=zhifubao}", out.get(out.size() - 1).toString());
	}

	@Test
	public void withdrawRefusesMoreThanTheBalanceAndNoAccount() throws Exception {
		wallet(() -> Store.credit(me, 8));
		tap(main, R.id.v2account_transfer);
		type(main, R.id.transfer_account, "zfb@mail.example");
		type(main, R.id.transfer_name, "张三");
		// The preset amount of 10 is above the balance of 8, so the request is refused.
		tap(main, R.id.transfer_submit); // 10 preset
		assertEquals("余额不足", toast());
		// The submit button keeps its label after the refusal.
		assertEquals("确定", text(main, R.id.transfer_submit));
		tap(main, R.id.transfer_other);
		type(main, R.id.transfer_transfer_value, "8");
		type(main, R.id.transfer_account, "");
		tap(main, R.id.transfer_submit);
		assertEquals("请输入有效账号", toast());
		assertTrue(top() instanceof TransferFragment);
		// Neither refusal may reach the server with a transfer request for this user.
		assertTrue(!Store.requests().toString().contains("transfer_application?foxeaid=" + me));
	}

	@Test
	public void w4RecordsPageByTen() throws Exception {
		wallet(() -> {
			// Nine credits plus one paid claim, one own publish and one withdrawal give 12
			// records: 10 on the first page, 2 on the second.
			for (int i = 0; i < 9; i++)
				Store.credit(me, 1);
			claim(publish(boss(), "5"), true);
			publish(me, "3");
			Store.call("transfer_application?type=weixin&value=2&account=wx01&foxeaid=" + me);
		});
		tap(main, R.id.v2account_detailimg);
		assertTrue(top() instanceof DealRecordFragment);
		ListView list = main.findViewById(R.id.dealrecord_list);
		assertEquals(10, count(list));
		String shown = rows(list, R.id.deal_record_type, R.id.deal_record_time, R.id.deal_record_amount, R.id.deal_record_status);
		// The newest record comes first, and its time starts with today's date.
		assertTrue(shown, shown.startsWith("提现到账户:wx01|" + CommonUtil.formatCurrentDate("MM-dd ")));
		assertTrue(shown, shown.replaceAll("\\d\\d-\\d\\d \\d\\d:\\d\\d", "T").startsWith(
				"提现到账户:wx01|T|-2|处理中|\n发单支出|T|-3|已支出|\n抢单赚取|T|+5|已到账|\n系统奖励|T|+1|已到账|\n"));

		// Selecting the last item scrolls to the end, which loads the next page.
		list.setSelection(list.getCount() - 1); // scrolled to the end: the next page
		AppRun.settle();
		assertEquals(12, count(list));
		list.setSelection(0);
		AppRun.settle();
		// A second scroll to the end brings no more rows and shows the end-of-list footer.
		list.setSelection(list.getCount() - 1);
		AppRun.settle();
		assertEquals(12, count(list));
		assertEquals("没有更多了", ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString());
	}

	@Test
	public void w5CouponsListedInTheWallet() throws Exception {
		wallet(() -> {
			Store.addCoupon(me, "3", "1", "2099-12-31 00:00:00");
			Store.addCoupon(me, "5", "2", "2020-01-01 00:00:00");
		});
		tap(main, R.id.v2account_coupon);
		assertTrue(top() instanceof CouponListFragment);
		ListView list = main.findViewById(R.id.couponlist_list);
		// The coupon added last comes first, and the expired coupon shows a status instead of its
		// date.
		assertEquals("注册现金券|5|已过期|\n跑腿优惠券|3|过期时间：2099-12-31|\n", rows(list, R.id.coupon_thumb_name, R.id.coupon_thumb_amount, R.id.coupon_thumb_time));
		// Child 0 is the list header, so this is the second coupon row.
		tap(list.getChildAt(2)); // the wallet only shows them
		assertTrue(top() instanceof CouponListFragment);
		tap(main, R.id.couponlist_back);
		assertTrue(top() instanceof AccountFragment2);
	}

	@Test
	public void expiredCouponIsRefusedForAPublication() throws Exception {
		main = AppRun.main();
		me = AppRun.login(main, phone(), "小券");
		// Outside wallet(): this test starts at the publish form instead of the wallet.
		Store.addCoupon(me, "3", "1", "2099-12-31 00:00:00");
		Store.addCoupon(me, "5", "1", "2020-01-01 00:00:00");
		tap(main, R.id.home_tab_errands);
		tap(main, R.id.v3banner_accompany);
		type(main, R.id.canteen_quickpublish_input, "一份炒饭");
		tap(main, R.id.canteen_quickpublish_coupon);
		ListView list = main.findViewById(R.id.couponlist_list);
		// Child 0 is the header, so child 1 is the newest coupon, the expired 5.
		tap(list.getChildAt(1)); // the newest: expired
		assertEquals("该券已过期", toast());
		assertTrue(top() instanceof CouponListFragment);
		tap(list.getChildAt(2));
		// Picking the valid coupon returns to the canteen form, which keeps the text typed before.
		assertTrue(top() instanceof CanteenFragment);
		assertEquals("可抵3元", text(main, R.id.canteen_quickpublish_coupon_input));
		assertEquals("一份炒饭", text(main, R.id.canteen_quickpublish_input));
	}

	@Test
	public void w6BonusRulesPage() throws Exception {
		wallet(() -> {
		});
		tap(main, R.id.v2account_detail);
		assertTrue(top() instanceof ExtBannerFragment);
		// The rules page URL carries the logged-in user's id.
		assertEquals("http://www.campus-app.example/qiangdan_bonus.htm?foxeaId=" + me,
				shadowOf((WebView) main.findViewById(R.id.extbanner_webview)).getLastLoadedUrl());
	}

	@Test
	public void w7PenaltyRulesPage() throws Exception {
		wallet(() -> {
		});
		tap(main, R.id.v2account_punish);
		assertTrue(top() instanceof PunishFragment);
		assertTrue(main.findViewById(R.id.punish_back).isShown());
		tap(main, R.id.punish_back);
		assertTrue(top() instanceof AccountFragment2);
	}
}
