/*
 * Walks an errand order through claim, contact, delivery, closing, evaluation, cancel, block and
 * delete, with each test covering one step or one refusal. Each test calls start with its own
 * number, so its phones differ from every other test's. The app runs as A or B through login,
 * while the other user's steps go to Store.call as plain requests. Checks read the errand's entry
 * in the "errands" table, the latest row of other tables, the latest dialog, started intents and
 * Store.requests. The fields are set by start and publish and read by every helper, so start must
 * run first.
 */
package com.minerio.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.minerio.AppRun;
import com.minerio.MainActivity;
import com.minerio.R;
import com.minerio.im.ChatActivity;
import com.minerio.server.Store;
import com.minerio.util.CommonUtil;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Errand orders between two users. A publishes (through the stand-in, as A's phone does), B claims, delivers,
 * evaluates, cancels; A closes, evaluates, blocks. The app runs as one of them, the other's steps go through Store.call.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrandOrderTest {
	/**
	 * Per-test state: the app, both user ids, the current errand's id and content, and the test
	 * number behind the phones.
	 */
	private MainActivity main;
	private String a, b, id, content;
	private int n;

	private static String phone(int n, int who) {
		// Builds the 11-digit phone of user who in test n: n=4, who=1 gives "15510100401"; n fits
		// two digits.
		return String.format("1551010%02d0%d", n, who);
	}

	/** Test n (its own phones): users A and B, and an errand A publishes as A's phone does. */
	private void start(int n) throws Exception {
		// n is stored before publish, which builds A's phone from it.
		this.n = n;
		Store.reset();
		main = AppRun.main();
		a = Store.register(phone(n, 1), CommonUtil.md5("secret1"), "甲同学", "测试大学", "1", "");
		b = Store.register(phone(n, 2), CommonUtil.md5("secret1"), "乙同学", "测试大学", "1", "");
		publish("帮取快递到宿舍" + n);
	}

	private void publish(String text) throws Exception {
		content = text;
		// Parses the reply as JSON and keeps "orderid" as a String. Each call replaces id and
		// content, so the helpers then work on the newest errand.
		id = "" + new JSONObject(Store.call("v4errands_input?type=1&reward=3&paytype=offline&attach=1&deadline=2099-01-01 00:00:00&foxeaid=" + a
				+ "&phone=" + phone(n, 1) + "&content=" + text)).getInt("orderid");
	}

	/** The other user's step, sent as their phone sends it. */
	private void as(String user, String segment) {
		// Acts only on the current id, with a fixed timestamp.
		Store.call(segment + "?foxeaid=" + user + "&id=" + id + "&timestamp=1");
	}

	private void login(int who) {
		AppRun.login(main, phone(n, who), who == 1 ? "甲同学" : "乙同学");
	}

	private Map<String, Object> errand() {
		// The errands table is keyed by id; this returns null once the errand is deleted.
		return Store.<Map<String, Map<String, Object>>>table("errands").get(id);
	}

	private static Map<String, Object> last(String table) {
		List<Map<String, Object>> l = Store.table(table);
		// Throws when the table is empty.
		return l.get(l.size() - 1);
	}

	/** The row of this test's errand in one of the errands tab's lists (the tab is tapped first). */
	private ViewGroup row(int tab, int list) {
		// Taps the errands tab, then the sub-tab, and scans only the attached children of the
		// list; rows without a content view are skipped.
		AppRun.tap(main, R.id.home_tab_errands);
		AppRun.tap(main, tab);
		ViewGroup l = (ViewGroup) main.findViewById(list);
		for (int i = 0; i < l.getChildCount(); i++) {
			TextView t = (TextView) l.getChildAt(i).findViewById(R.id.v2message_thumb_content);
			if (t != null && content.equals(t.getText().toString())) return (ViewGroup) l.getChildAt(i);
		}
		throw new AssertionError("no row " + content);
	}

	private void open(int tab, int list) {
		AppRun.tap(row(tab, list));
	}

	private static Dialog dialog() {
		// The most recently shown dialog; the helpers below read and press views inside it.
		return ShadowDialog.getLatestDialog();
	}

	private static String said() {
		return said(R.id.warn_dg_online_tips);
	}

	private static String said(int id) {
		return ((TextView) dialog().findViewById(id)).getText().toString();
	}

	private static void press(int id) {
		AppRun.tap(dialog().findViewById(id));
	}

	private Intent started() {
		// Takes the next started intent off Robolectric's queue, so each call after a new press
		// returns the newer intent.
		return shadowOf(main).getNextStartedActivity();
	}

	private boolean sent(String segment) {
		// Matches a logged request whose path has "/segment?" and whose query holds "id=<id>"
		// followed by another parameter.
		for (String r : Store.requests()) if (r.contains("/" + segment + "?") && r.contains("id=" + id + "&")) return true;
		return false;
	}

	/** B, on the visitor screen, claims through the help dialog. */
	private void claimAsVisitor() {
		AppRun.tap(main, R.id.errands_detail_earn_item);
		assertEquals("帮助同学，轻松赚钱，抢单后请根据需求情况及时完成哒", said());
		// In this help dialog, warn_dg_offline confirms the claim.
		press(R.id.warn_dg_offline);
	}

	@Test
	public void o1ClaimErrand() throws Exception {
		start(1);
		login(2);
		open(R.id.v3banner_lbstap, R.id.errandsmessage_lbs);
		claimAsVisitor();
		assertEquals("抢单成功", AppRun.toast());
		// After a claim the same button reads "联系发单者" and opens the contact dialog.
		assertEquals("联系发单者", AppRun.text(main, R.id.errands_detail_earn));
		assertEquals("2", errand().get("status"));
		assertEquals(b, errand().get("claimer"));
		// Pops back to the errands screen and lets pending work finish before the row is read.
		main.getSupportFragmentManager().popBackStack();
		AppRun.settle();
		assertEquals("被抢啦", ((TextView) row(R.id.v3banner_claimedtap, R.id.errandsmessage_myclaimed).findViewById(R.id.v2message_thumb_footerlt)).getText().toString());
	}

	@Test
	public void claimLimitWarnsFirst() throws Exception {
		start(2);
		// The claim limit is read from the server config, so the test follows whatever value it
		// holds.
		int max = ((Number) Store.canteenConfig().get("claimed_threshold")).intValue();
		for (int i = 0; i < max; i++) {
			publish("已接的单" + i);
			// B reaches the limit with direct claims before opening the app.
			as(b, "do_new_claim");
		}
		publish("还想接的单");
		login(2);
		open(R.id.v3banner_lbstap, R.id.errandsmessage_lbs);
		claimAsVisitor();
		assertEquals("您有" + max + "单还未送达，建议先处理完已接的单子哦", said());
		// In the limit warning the two buttons swap roles: offline backs out without a request,
		// and cancel goes on to claim.
		press(R.id.warn_dg_offline); // 先不抢了
		assertFalse(sent("do_new_claim"));
		claimAsVisitor();
		press(R.id.warn_dg_cancel); // 继续接单
		assertEquals("抢单成功", AppRun.toast());
		assertEquals(b, errand().get("claimer"));
	}

	@Test
	public void claimLostToAnotherUser() throws Exception {
		start(3);
		String c = Store.register(phone(3, 3), "x", "丙同学", "测试大学", "1", "");
		login(2);
		open(R.id.v3banner_lbstap, R.id.errandsmessage_lbs);
		// C claims after B's screen has loaded, so B's screen still offers the claim.
		as(c, "do_new_claim");
		claimAsVisitor();
		assertEquals("来晚了，任务已被抢走", AppRun.toast());
		AppRun.tap(main, R.id.errands_detail_earn_item);
		// A second tap gives a different toast, as the screen now knows the errand is taken.
		assertEquals("被其他同学抢走啦", AppRun.toast());
		assertEquals(c, errand().get("claimer"));
	}

	@Test
	public void o2ContactPublisherAfterClaim() throws Exception {
		start(4);
		login(2);
		open(R.id.v3banner_lbstap, R.id.errandsmessage_lbs);
		claimAsVisitor();
		AppRun.tap(main, R.id.errands_detail_earn_item);
		// Each press closes the contact dialog, so it is opened again with the earn item before
		// every option.
		assertEquals("发单同学电话:" + phone(4, 1), ((TextView) dialog().findViewById(R.id.connect_dg_tips)).getText().toString());
		press(R.id.connect_dg_phone);
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + phone(4, 1), call.getDataString());
		AppRun.tap(main, R.id.errands_detail_earn_item);
		press(R.id.connect_dg_sms);
		assertEquals("smsto:" + phone(4, 1), started().getDataString());
		AppRun.tap(main, R.id.errands_detail_earn_item);
		press(R.id.connect_dg_im);
		Intent chat = started();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(a, chat.getStringExtra("from"));
		// The chat intent names A as "from" and passes the errand id as "xid".
		assertEquals(id, chat.getStringExtra("xid"));
	}

	@Test
	public void o3DeleteOwnErrand() throws Exception {
		start(5);
		login(1);
		open(R.id.v3banner_publishtap, R.id.errandsmessage_mypublish);
		AppRun.tap(main, R.id.mepub_errands_detail_more);
		AppRun.tap(main, R.id.mepub_errandsdetail_menu_delete);
		assertTrue(said().endsWith("确定删除？"));
		press(R.id.warn_dg_offline);
		assertEquals("需求删除", AppRun.toast());
		// Deleting removes the errand's entry outright.
		assertNull(errand());
	}

	@Test
	public void deleteRefusedOnceClaimed() throws Exception {
		start(6);
		login(1);
		open(R.id.v3banner_publishtap, R.id.errandsmessage_mypublish);
		// A's screen was loaded before the claim, so the delete still reaches the server, which
		// refuses it.
		as(b, "do_new_claim"); // B claims while A looks at the errand
		AppRun.tap(main, R.id.mepub_errands_detail_more);
		AppRun.tap(main, R.id.mepub_errandsdetail_menu_delete);
		press(R.id.warn_dg_offline);
		assertEquals("该任务已被认领，不能删除", AppRun.toast());
		main.getSupportFragmentManager().popBackStack();
		AppRun.settle();
		open(R.id.v3banner_publishtap, R.id.errandsmessage_mypublish);
		AppRun.tap(main, R.id.mepub_errands_detail_more);
		AppRun.tap(main, R.id.mepub_errandsdetail_menu_delete);
		// Reopened, the screen knows of the claim and offers contact instead; its confirm button
		// opens the contact dialog with B's phone.
		assertEquals("被抢啦，请联系抢单同学取消抢单后，再取消发布吧", said());
		press(R.id.warn_dg_offline); // 联系接单者
		assertEquals("接单同学电话:" + phone(6, 2), ((TextView) dialog().findViewById(R.id.connect_dg_tips)).getText().toString());
		assertEquals("2", errand().get("status"));
	}

	@Test
	public void o4ReportNotDelivered() throws Exception {
		start(7);
		as(b, "do_new_claim");
		// "do_new_claim_finish" is B's delivery, which the complaint needs.
		as(b, "do_new_claim_finish");
		login(1);
		open(R.id.v3banner_publishtap, R.id.errandsmessage_mypublish);
		AppRun.tap(main, R.id.mepub_errands_detail_more);
		AppRun.tap(main, R.id.mepub_errandsdetail_menu_warn);
		// Here the offline button is labelled "取消" and dismisses the dialog, while the cancel
		// button, labelled "没有送达", sends the complaint.
		assertEquals(List.of("确定投诉对方没有送达吗？", "没有送达", "取消"), List.of(said(), said(R.id.warn_dg_cancel_tips), said(R.id.warn_dg_offline_tips)));
		press(R.id.warn_dg_offline);
		assertFalse(dialog().isShowing());
		assertTrue(Store.<List<?>>table("feedback").isEmpty());
		AppRun.tap(main, R.id.mepub_errands_detail_more);
		AppRun.tap(main, R.id.mepub_errandsdetail_menu_warn);
		press(R.id.warn_dg_cancel);
		assertEquals("反馈成功，谢谢亲", AppRun.toast());
		Map<String, Object> f = last("feedback");
		assertEquals(id, f.get("id"));
		assertEquals("2", f.get("type"));
		// The complaint is stored as feedback type "2" with the fixed text "没有送达".
		assertEquals("没有送达", f.get("content"));
	}

	@Test
	public void o5CloseAndEvaluateClaimer() throws Exception {
		start(8);
		as(b, "do_new_claim");
		as(b, "do_new_claim_finish");
		login(1);
		open(R.id.v3banner_publishtap, R.id.errandsmessage_mypublish);
		AppRun.tap(main, R.id.mepub_errands_detail_done_item);
		assertEquals("主动结单是美德，亲，赶快结单吧*__*", said());
		press(R.id.warn_dg_offline);
		assertEquals("结单成功", AppRun.toast());
		assertEquals("可评价同学", AppRun.text(main, R.id.mepub_errands_detail_done));
		// Closing sets status "6", and the same button then opens the evaluation screen.
		assertEquals("6", errand().get("status"));
		AppRun.tap(main, R.id.mepub_errands_detail_done_item);
		assertEquals("乙同学", AppRun.text(main, R.id.evaluationtoclaim_username));
		AppRun.tap(main, R.id.evaluationtoclaim_star4);
		AppRun.tap(main, R.id.evaluationtoclaim_g1);
		AppRun.type(main, R.id.evaluationtoclaim_input, "送得很快");
		AppRun.tap(main, R.id.evaluationtoclaim_submit);
		Map<String, Object> e = last("evaluations");
		assertEquals(b, e.get("servant"));
		assertEquals(a, e.get("consumer"));
		// The score is stored as the String "4"; B is the servant and A the consumer.
		assertEquals("4", e.get("score"));
		assertEquals("送得很快", e.get("text"));
		// Once evaluated, the done button is no longer shown.
		assertFalse(main.findViewById(R.id.mepub_errands_detail_done_item).isShown());
	}

	@Test
	public void o6BlockClaimer() throws Exception {
		start(9);
		as(b, "do_new_claim");
		as(b, "do_new_claim_finish");
		// A's "do_evaluation" is sent before login, so the errand is already evaluated when the
		// done item opens the evaluation screen.
		as(a, "do_evaluation");
		login(1);
		open(R.id.v3banner_publishtap, R.id.errandsmessage_mypublish);
		AppRun.tap(main, R.id.mepub_errands_detail_done_item);
		AppRun.tap(main, R.id.evaluationtoclaim_more);
		AppRun.tap(main, R.id.evaluationtoclaim_shield_item);
		assertEquals("屏蔽对方后，对方再也不能接你的单子了\n亲，确定要屏蔽？", said());
		press(R.id.warn_dg_offline);
		assertEquals("屏蔽成功", AppRun.toast());
		Map<String, Object> block = last("blacklist");
		assertEquals(a, block.get("foxeaid"));
		assertEquals(b, block.get("second_foxeaid"));
		// The block row pairs A with B under type "4".
		assertEquals("4", block.get("type"));
	}

	@Test
	public void o7ContactClaimer() throws Exception {
		start(10);
		as(b, "do_new_claim");
		login(1);
		open(R.id.v3banner_publishtap, R.id.errandsmessage_mypublish);
		assertEquals("乙同学", AppRun.text(main, R.id.mepub_errandsdetail_claimer_name));
		assertEquals("联系接单者" + phone(10, 2), AppRun.text(main, R.id.mepub_errandsdetail_connection_desc));
		AppRun.tap(main, R.id.mepub_errandsdetail_claimer_head);
		assertEquals("乙同学", ((TextView) dialog().findViewById(R.id.impression_name)).getText().toString());
		AppRun.tap(main, R.id.mepub_errands_detail_earn_item);
		Intent chat = started();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(b, chat.getStringExtra("from"));
		// The chat opens with B as "from" and a prefilled message that quotes the errand content
		// in 【】.
		assertEquals("您接了我的单子【" + content + "】", chat.getStringExtra("content"));
		AppRun.tap(main, R.id.mepub_errandsdetail_connection_desc);
		press(R.id.connect_dg_phone);
		assertEquals("tel:" + phone(10, 2), started().getDataString());
		AppRun.tap(main, R.id.mepub_errandsdetail_connection_desc);
		press(R.id.connect_dg_sms);
		assertEquals("smsto:" + phone(10, 2), started().getDataString());
	}

	@Test
	public void o8ConfirmDelivery() throws Exception {
		start(11);
		as(b, "do_new_claim");
		login(2);
		open(R.id.v3banner_claimedtap, R.id.errandsmessage_myclaimed);
		AppRun.tap(main, R.id.mecla_errands_detail_done_item);
		assertEquals("该任务为线上支付，24小时内报酬到您账户\n亲，确定交付送达？", said());
		press(R.id.warn_dg_offline);
		assertEquals("送达成功", AppRun.toast());
		assertEquals("可评价同学", AppRun.text(main, R.id.mecla_errands_detail_done));
		// B's confirmed delivery moves the errand to status "3", and the button then offers an
		// evaluation.
		assertEquals("3", errand().get("status"));
	}

	@Test
	public void o9EvaluatePublisher() throws Exception {
		start(12);
		as(b, "do_new_claim");
		as(b, "do_new_claim_finish");
		login(2);
		open(R.id.v3banner_claimedtap, R.id.errandsmessage_myclaimed);
		assertEquals("可评价同学", AppRun.text(main, R.id.mecla_errands_detail_done));
		AppRun.tap(main, R.id.mecla_errands_detail_done_item);
		assertEquals("甲同学", AppRun.text(main, R.id.evaluationtopublish_username));
		AppRun.tap(main, R.id.evaluationtopublish_star5);
		AppRun.tap(main, R.id.evaluationtopublish_g1);
		AppRun.tap(main, R.id.evaluationtopublish_submit);
		Map<String, Object> e = last("evaluations");
		assertEquals(a, e.get("servant"));
		assertEquals(b, e.get("consumer"));
		assertEquals("5", e.get("score"));
		// Choosing tag g1 stores tags as the integer 1, not a String; no text was typed here.
		assertEquals(1, e.get("tags"));
		assertFalse(main.findViewById(R.id.mecla_errands_detail_done_item).isShown());
	}

	@Test
	public void evaluationNeedsStarsAndContent() throws Exception {
		start(13);
		as(b, "do_new_claim");
		as(b, "do_new_claim_finish");
		login(2);
		open(R.id.v3banner_claimedtap, R.id.errandsmessage_myclaimed);
		AppRun.tap(main, R.id.mecla_errands_detail_done_item);
		AppRun.tap(main, R.id.evaluationtopublish_submit);
		// Stars are checked before content; neither refusal sends the request.
		assertEquals("请为服务打星评分", AppRun.toast());
		AppRun.tap(main, R.id.evaluationtopublish_star5);
		AppRun.tap(main, R.id.evaluationtopublish_submit);
		assertEquals("请选择或输入评价内容", AppRun.toast());
		assertFalse(sent("do_evaluationtoall"));
	}

	@Test
	public void o10CancelClaimWithReason() throws Exception {
		start(14);
		as(b, "do_new_claim");
		login(2);
		open(R.id.v3banner_claimedtap, R.id.errandsmessage_myclaimed);
		AppRun.tap(main, R.id.mecla_errands_detail_more);
		AppRun.tap(main, R.id.mecla_errandsdetail_menu_cancel);
		AppRun.tap(main, R.id.cancel_img3);
		// The typed reason contains "&" and spaces, yet it is stored intact.
		AppRun.type(main, R.id.cancel_reason_input, "临时有课 & 下雨");
		AppRun.tap(main, R.id.cancel_reason_submit);
		assertEquals("1", errand().get("status"));
		assertEquals("", errand().get("claimer"));
		Map<String, Object> f = last("feedback");
		assertEquals("3", f.get("type"));
		// Option 3 plus the typed text are joined with "--"; the errand goes back to status "1"
		// with an empty claimer.
		assertEquals("3--临时有课 & 下雨", f.get("content"));
		// The row is still found in B's claimed list, now labelled "新发布".
		assertEquals("新发布", ((TextView) row(R.id.v3banner_claimedtap, R.id.errandsmessage_myclaimed).findViewById(R.id.v2message_thumb_footerlt)).getText().toString());
	}

	@Test
	public void claimerInputRefusals() throws Exception {
		start(15);
		as(b, "do_new_claim");
		login(2);
		open(R.id.v3banner_claimedtap, R.id.errandsmessage_myclaimed);
		AppRun.tap(main, R.id.mecla_errands_detail_more);
		AppRun.tap(main, R.id.mecla_errandsdetail_menu_cancel);
		AppRun.tap(main, R.id.cancel_reason_submit);
		// Both no reason and a three-character typed reason are refused with the same toast, which
		// asks for at least 5 characters.
		assertEquals("亲，请选择或输入其他原因【不少于5个字】", AppRun.toast());
		AppRun.tap(main, R.id.cancel_img8);
		AppRun.type(main, R.id.cancel_reason_input, "不想去");
		AppRun.tap(main, R.id.cancel_reason_submit);
		assertEquals("亲，请选择或输入其他原因【不少于5个字】", AppRun.toast());
		assertFalse(sent("do_new_claim_cancel"));
		main.getSupportFragmentManager().popBackStack();
		AppRun.settle();
		AppRun.tap(main, R.id.mecla_errands_detail_more);
		AppRun.tap(main, R.id.mecla_errandsdetail_menu_feedback);
		AppRun.tap(main, R.id.feedback_submit);
		// Empty feedback is refused too, and the errand keeps status "2".
		assertEquals("别闹，输入不能为空", AppRun.toast());
		assertEquals("2", errand().get("status"));
	}

	@Test
	public void o11ContactPublisherAsClaimer() throws Exception {
		start(16);
		as(b, "do_new_claim");
		login(2);
		open(R.id.v3banner_claimedtap, R.id.errandsmessage_myclaimed);
		AppRun.tap(main, R.id.mecla_errands_detail_earn_item);
		Intent chat = started();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(a, chat.getStringExtra("from"));
		// The description line shows A's phone and opens the contact dialog when tapped.
		assertEquals("联系发单者" + phone(16, 1), AppRun.text(main, R.id.mecla_errandsdetail_connection_desc));
		AppRun.tap(main, R.id.mecla_errandsdetail_connection_desc);
		press(R.id.connect_dg_phone);
		assertEquals("tel:" + phone(16, 1), started().getDataString());
		AppRun.tap(main, R.id.mecla_errandsdetail_connection_desc);
		press(R.id.connect_dg_sms);
		assertEquals("smsto:" + phone(16, 1), started().getDataString());
	}

	@Test
	public void o25ExpiredClaimClosesItself() throws Exception {
		start(17);
		as(b, "do_new_claim");
		// Sets the deadline in the stored errand to one already past, while B holds the claim.
		errand().put("deadline", "2020-01-01 00:00:00"); // the deadline passes while B holds the claim
		login(2);
		open(R.id.v3banner_claimedtap, R.id.errandsmessage_myclaimed);
		assertEquals(R.drawable.status6, shadowOf(((ImageView) main.findViewById(R.id.mecla_errandsdetail_thumb_status)).getDrawable()).getCreatedFromResId());
		// Opening the detail shows the status6 image, makes the app send "do_evaluation", and
		// leaves the errand at status "6".
		assertTrue(sent("do_evaluation"));
		assertEquals("6", errand().get("status"));
	}

	@Test
	public void o26FeedbackOnClaimedErrand() throws Exception {
		start(18);
		as(b, "do_new_claim");
		login(2);
		open(R.id.v3banner_claimedtap, R.id.errandsmessage_myclaimed);
		AppRun.tap(main, R.id.mecla_errands_detail_more);
		AppRun.tap(main, R.id.mecla_errandsdetail_menu_feedback);
		AppRun.type(main, R.id.feedback_content, "发单人联系不上");
		AppRun.tap(main, R.id.feedback_submit);
		assertEquals("反馈成功，谢谢亲", AppRun.toast());
		Map<String, Object> f = last("feedback");
		assertEquals(id, f.get("id"));
		assertEquals(b, f.get("foxeaid"));
		assertEquals("1", f.get("type"));
		// With no phone typed, the content starts with "__"; the row has B's id and type "1".
		assertEquals("__发单人联系不上", f.get("content"));
	}
}
