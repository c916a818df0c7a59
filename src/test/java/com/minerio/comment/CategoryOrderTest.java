/*
 * Exercises the detail screens of item types 2 to 6 from three sides: a visitor in the nearby
 * list, the publisher in "my publications", and the claimer or participant in "my claims". Each
 * test empties the tables, creates users and items directly through Store, logs one user into
 * MainActivity, opens the item through feed or open, and drives its buttons, menus and dialogs. It
 * then checks toasts, the tel: or smsto: intents, and the item's row in the "errands" table.
 * Store.call steps placed between UI steps act as the other user, such as a claim made before a
 * tap or while a dialog is open.
 */
package com.minerio.comment;

import static com.minerio.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.minerio.MainActivity;
import com.minerio.R;
import com.minerio.server.Stand;
import com.minerio.server.Store;
import com.minerio.util.CommonUtil;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Orders of categories 2-6 (accompany, group, shopping, teach, talk) as visitor, publisher and claimer, two users. */
@RunWith(RobolectricTestRunner.class)
public class CategoryOrderTest {
	/**
	 * The contact phone every published item carries. Visitor and claimer dialogs, and the tel:
	 * and smsto: intents they start, show this number.
	 */
	private static final String PHONE = "13800000000";

	/**
	 * Runs before each test, so users and items from earlier tests are gone.
	 */
	@Before
	public void empty() throws Exception {
		Stand.start();
		Store.reset();
	}

	/** Registers a user in the stand-in as their own phone would; returns {id, phone}. */
	private static String[] user(String name) {
		// Builds an 11-digit number from "13" and the nanosecond clock modulo 10^9, padded to 9
		// digits. For example, a clock value ending 000001234 gives "13000001234".
		String phone = "13" + String.format("%09d", System.nanoTime() % 1000000000L);
		return new String[] {Store.register(phone, CommonUtil.md5("secret1"), name, "测试大学", "1", ""), phone};
	}

	/** Publishes an item as this user's phone would (more: "&key=value" pairs that win over the defaults); returns its id. */
	private static String publish(String who, int type, String content, String more) {
		// Location, deadline, reward, phone and paytype are appended after more.
		String r = Store.call("v4errands_input?foxeaid=" + who + "&type=" + type + "&content=" + content + more
				+ "&location=图书馆&deadline=2099-01-01 10:00:00&reward=3&phone=" + PHONE + "&paytype=offline");
		// Keeps only the digits of the response as the id. For example, a response of {"id":42}
		// gives "42".
		return r.replaceAll("\\D", "");
	}

	/**
	 * Returns null once the item is deleted, which the delete tests rely on.
	 */
	private static Map<String, Object> errand(String id) {
		return Store.<Map<String, Map<String, Object>>>table("errands").get(id);
	}

	/** The first view under v showing this text, or null. */
	private static View find(View v, String text) {
		// Depth-first, and matches on contains rather than equality. A TextView that matches is
		// returned before its children are searched.
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}

	/** Taps the home tab (and the list's tab), then the row of the list that shows this text. */
	private static void open(MainActivity main, int tab, int sub, int list, String text) {
		tap(main, tab);
		if (sub != 0) press(main, sub);
		// The list must be on screen. Otherwise the tab tap opened the wrong page.
		ListView lv = (ListView) main.findViewById(list);
		assertTrue(lv.isShown());
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Rows are built from the adapter, not read from the ListView's children, so rows
			// outside the visible area are searched too.
			View row = lv.getAdapter().getView(i, null, lv);
			if (find(row, text) != null) {
				tap(row);
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** Opens an item from the errands tab: the nearby list, my publications or my claims. */
	private static void feed(MainActivity main, int list, String text) {
		// Maps each list to the banner tab that shows it. Any list other than nearby or my
		// publications goes to the claimed tab.
		open(main, R.id.home_tab_errands, list == R.id.errandsmessage_lbs ? R.id.v3banner_lbstap
				: list == R.id.errandsmessage_mypublish ? R.id.v3banner_publishtap : R.id.v3banner_claimedtap, list, text);
	}

	/** Taps a view the user can see. */
	private static void press(View v) {
		// Unlike a bare tap, this fails when the view is hidden, so tests also prove each button
		// is visible.
		assertTrue("not shown: " + v, v.isShown());
		tap(v);
	}

	private static void press(MainActivity main, int id) {
		press(main.findViewById(id));
	}

	private static String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	private static void tapDialog(int id) {
		press(ShadowDialog.getLatestDialog().findViewById(id));
	}

	/** Taps the screen's menu button, then the menu entry, then the confirming dialog's OK. */
	private static void menu(MainActivity main, int more, int entry) {
		press(main, more);
		press(main, entry);
		tapDialog(R.id.claim_dg_ok);
	}

	private static String called(MainActivity main) {
		// Consumes the next started activity and returns its data, e.g. "tel:13800000000".
		return shadowOf(main).getNextStartedActivity().getDataString();
	}

	/** The user a top-level comment was last sent to (rootfoxeaid of the last v2comment_add_plus). */
	private static String commentedTo() {
		// Keeps only comment posts, takes the last one, and cuts out its rootfoxeaid value. For
		// example, "...&rootfoxeaid=7&content=x" gives "7".
		List<String> sent = Store.requests();
		sent.removeIf(r -> !r.contains("v2comment_add_plus"));
		return sent.get(sent.size() - 1).replaceAll(".*rootfoxeaid=([^&]*)&.*", "$1");
	}

	private static void back(MainActivity main) {
		// popBackStack only schedules the pop, and settle runs it before the next lookup.
		main.getSupportFragmentManager().popBackStack();
		settle();
	}

	/**
	 * After claiming, the same button turns into the contact button and opens the dialer with the
	 * publisher's phone.
	 */
	@Test
	public void accompanyVisitorClaimsAndCallsPublisher() throws Exception { // O12
		MainActivity main = main();
		String id = publish(user("甲")[0], 2, "一起跑步", "");
		String[] b = user("乙");
		login(main, b[1], "乙");
		feed(main, R.id.errandsmessage_lbs, "一起跑步");
		press(main, R.id.accompany_detail_earn_item);
		tapDialog(R.id.claim_dg_ok);
		assertEquals("抢单成功", toast());
		assertEquals(b[0], errand(id).get("claimer"));
		assertEquals("联系发单者", text(main, R.id.accompany_detail_earn));
		press(main, R.id.accompany_detail_earn_item);
		assertEquals("发单同学电话:" + PHONE, dialogText(R.id.connect_dg_tips));
		tapDialog(R.id.connect_dg_phone);
		assertEquals("tel:" + PHONE, called(main));
	}

	/**
	 * Three timings of a claim by another user. "早被抢" is claimed before the visitor taps, and it
	 * is refused at once. "晚一步" is claimed while the confirm dialog is open, and it is refused
	 * after OK. "满员球赛" has room for one and is filled before the tap. The other user keeps the
	 * claim or the only place each time.
	 */
	@Test
	public void claimOrJoinRefusedWhenTakenOrFull() throws Exception { // O12, O21, O15 refusals
		MainActivity main = main();
		String[] a = user("甲"), c = user("丙");
		String early = publish(a[0], 2, "早被抢", ""), late = publish(a[0], 5, "晚一步", ""), full = publish(a[0], 3, "满员球赛", "&target_num=1");
		login(main, user("乙")[1], "乙");
		Store.call("do_new_claim?foxeaid=" + c[0] + "&id=" + early); // after the list showed it as new
		feed(main, R.id.errandsmessage_lbs, "早被抢");
		press(main, R.id.accompany_detail_earn_item);
		assertEquals("被其他同学抢走啦", toast());
		back(main);
		feed(main, R.id.errandsmessage_lbs, "晚一步");
		press(main, R.id.teach_detail_earn_item);
		Store.call("do_new_claim?foxeaid=" + c[0] + "&id=" + late);
		tapDialog(R.id.claim_dg_ok);
		assertEquals("来晚了，任务已被抢走", toast());
		assertEquals(c[0], errand(late).get("claimer"));
		back(main);
		feed(main, R.id.errandsmessage_lbs, "满员球赛");
		Store.call("do_participate?foxeaid=" + c[0] + "&id=" + full);
		press(main, R.id.group_detail_earn_item);
		tapDialog(R.id.claim_dg_ok);
		assertEquals("该任务刚被抢走了", toast());
		assertEquals(List.of(c[0]), errand(full).get("participants"));
	}

	/**
	 * Once claimed, the item's menu hides delete and the button dials the claimer. The unclaimed
	 * item can be deleted, and its row disappears.
	 */
	@Test
	public void accompanyPublisherCallsClaimerAndDeletes() throws Exception { // O13
		MainActivity main = main();
		String[] a = user("甲"), b = user("乙");
		String taken = publish(a[0], 2, "有人接", ""), free = publish(a[0], 2, "没人接", "");
		Store.call("do_new_claim?foxeaid=" + b[0] + "&id=" + taken);
		login(main, a[1], "甲");
		feed(main, R.id.errandsmessage_mypublish, "有人接");
		assertEquals("乙", text(main, R.id.mepub_accompanydetail_claimer_name));
		press(main, R.id.mepub_accompany_detail_more);
		assertFalse(main.findViewById(R.id.mepub_accompanydetail_menu_delete).isShown());
		press(main, R.id.mepub_accompany_detail_earn_item);
		assertEquals("接单同学电话:" + b[1], dialogText(R.id.connect_dg_tips));
		tapDialog(R.id.connect_dg_phone);
		assertEquals("tel:" + b[1], called(main));
		back(main);
		feed(main, R.id.errandsmessage_mypublish, "没人接");
		menu(main, R.id.mepub_accompany_detail_more, R.id.mepub_accompanydetail_menu_delete);
		assertEquals("需求删除", toast());
		assertNull(errand(free));
	}

	/**
	 * Joining adds only the visitor to the participant list and shows the group's bottom bar.
	 */
	@Test
	public void groupVisitorJoins() throws Exception { // O15
		MainActivity main = main();
		String[] a = user("甲"), b = user("乙");
		String open = publish(a[0], 3, "周末爬山", "&target_num=3");
		login(main, b[1], "乙");
		feed(main, R.id.errandsmessage_lbs, "周末爬山");
		press(main, R.id.group_detail_earn_item);
		tapDialog(R.id.claim_dg_ok);
		assertEquals("抢单成功", toast());
		assertEquals(List.of(b[0]), errand(open).get("participants"));
		assertTrue(main.findViewById(R.id.group_detail_bottom).isShown());
	}

	/**
	 * A participant is listed as "name, phone". Deleting is refused while anyone has joined, and
	 * once allowed, the item also leaves the publisher's list.
	 */
	@Test
	public void groupPublisherSeesParticipantsAndDeletesOnlyEmpty() throws Exception { // O16
		MainActivity main = main();
		String[] a = user("甲"), c = user("丙");
		String joined = publish(a[0], 3, "有人参加", "&target_num=3"), empty = publish(a[0], 3, "无人参加", "&target_num=3");
		Store.call("do_participate?foxeaid=" + c[0] + "&id=" + joined);
		login(main, a[1], "甲");
		feed(main, R.id.errandsmessage_mypublish, "有人参加");
		assertEquals("丙, " + c[1], text(main, R.id.mepub_groupdetail_thumb_partincontent).trim());
		menu(main, R.id.mepub_group_detail_more, R.id.mepub_groupdetail_menu_delete);
		assertEquals("该活动已有人参与，不能删除", toast());
		assertNotNull(errand(joined));
		back(main);
		feed(main, R.id.errandsmessage_mypublish, "无人参加");
		menu(main, R.id.mepub_group_detail_more, R.id.mepub_groupdetail_menu_delete);
		assertEquals("需求删除", toast());
		assertNull(errand(empty));
		assertNull(find(main.findViewById(R.id.errandsmessage_mypublish), "无人参加"));
	}

	/**
	 * For a participant, the earn button dials the organizer at once with no dialog. Leaving
	 * through the menu empties the participant list.
	 */
	@Test
	public void groupParticipantCallsOrganizerAndLeaves() throws Exception { // O17
		MainActivity main = main();
		String[] b = user("乙");
		String id = publish(user("甲")[0], 3, "读书会", "&target_num=3");
		Store.call("do_participate?foxeaid=" + b[0] + "&id=" + id);
		login(main, b[1], "乙");
		feed(main, R.id.errandsmessage_myclaimed, "读书会");
		press(main, R.id.mecla_group_detail_earn_item);
		assertEquals("tel:" + PHONE, called(main));
		menu(main, R.id.mecla_group_detail_more, R.id.mecla_groupdetail_menu_cancel);
		assertEquals(List.of(), errand(id).get("participants"));
	}

	@Test
	public void shoppingVisitorClaims() throws Exception { // O18
		MainActivity main = main();
		String[] b = user("乙");
		String id = publish(user("甲")[0], 4, "0:2|9:1", "&location=三号楼");
		login(main, b[1], "乙");
		// The list row is found by its delivery location, and the opened detail must show the "2件"
		// count.
		feed(main, R.id.errandsmessage_lbs, "送到三号楼");
		assertNotNull(find(main.findViewById(R.id.main_fragment), "2件"));
		press(main, R.id.shopping_detail_earn_item);
		tapDialog(R.id.claim_dg_ok);
		assertEquals("抢单成功", toast());
		assertEquals(b[0], errand(id).get("claimer"));
	}

	/**
	 * The publisher's comments always go to the top level, addressed to the publisher. Delete is
	 * refused while the item is claimed and works once no one holds it.
	 */
	@Test
	public void shoppingPublisherCallsClaimerAndDeletesOnlyUnclaimed() throws Exception { // O19
		MainActivity main = main();
		String[] a = user("甲"), b = user("乙");
		String taken = publish(a[0], 4, "0:1", "&location=已被接"), free = publish(a[0], 4, "0:1", "&location=未被接");
		Store.call("do_new_claim?foxeaid=" + b[0] + "&id=" + taken);
		login(main, a[1], "甲");
		feed(main, R.id.errandsmessage_mypublish, "已被接");
		assertEquals("乙", text(main, R.id.mepub_shoppingdetail_claimer_name));
		for (String c : new String[] {"几点到", "放门口"}) { // sending resets the composer to a top-level comment
			type(main, R.id.mepub_shopping_detail_comment_input, c);
			tap(main, R.id.mepub_shopping_detail_submit);
			assertEquals(a[0], commentedTo());
		}
		press(main, R.id.mepub_shopping_detail_earn_item);
		assertEquals("tel:" + b[1], called(main));
		menu(main, R.id.mepub_shopping_detail_more, R.id.mepub_shoppingdetail_menu_delete);
		assertEquals("该任务已被认领，不能删除", toast());
		back(main);
		feed(main, R.id.errandsmessage_mypublish, "未被接");
		menu(main, R.id.mepub_shopping_detail_more, R.id.mepub_shoppingdetail_menu_delete);
		assertEquals("需求删除", toast());
		assertNull(errand(free));
		assertNull(find(main.findViewById(R.id.errandsmessage_mypublish), "未被接"));
	}

	/**
	 * Finishing sets status "3". Abandoning sets status back to "1" and clears the claimer to "".
	 */
	@Test
	public void shoppingClaimerCallsFinishesOrAbandons() throws Exception { // O20
		MainActivity main = main();
		String[] a = user("甲"), b = user("乙");
		String done = publish(a[0], 4, "0:1", "&location=送到了"), dropped = publish(a[0], 4, "0:1", "&location=不送了");
		Store.call("do_new_claim?foxeaid=" + b[0] + "&id=" + done);
		Store.call("do_new_claim?foxeaid=" + b[0] + "&id=" + dropped);
		login(main, b[1], "乙");
		feed(main, R.id.errandsmessage_myclaimed, "送到了");
		press(main, R.id.mecla_shopping_detail_earn_item);
		assertEquals("tel:" + PHONE, called(main));
		menu(main, R.id.mecla_shopping_detail_more, R.id.mecla_shoppingdetail_menu_done);
		assertEquals("3", errand(done).get("status"));
		back(main);
		feed(main, R.id.errandsmessage_myclaimed, "不送了");
		menu(main, R.id.mecla_shopping_detail_more, R.id.mecla_shoppingdetail_menu_cancel);
		assertEquals("1", errand(dropped).get("status"));
		assertEquals("", errand(dropped).get("claimer"));
	}

	@Test
	public void accompanyClaimerCallsFinishesOrCancels() throws Exception { // O14
		MainActivity main = main();
		String[] a = user("甲"), b = user("乙");
		String done = publish(a[0], 2, "陪练完成", ""), dropped = publish(a[0], 2, "陪练取消", "");
		Store.call("do_new_claim?foxeaid=" + b[0] + "&id=" + done);
		Store.call("do_new_claim?foxeaid=" + b[0] + "&id=" + dropped);
		login(main, b[1], "乙");
		feed(main, R.id.errandsmessage_myclaimed, "陪练完成");
		press(main, R.id.mecla_accompany_detail_earn_item);
		assertEquals("发单同学电话:" + PHONE, dialogText(R.id.connect_dg_tips));
		// Choosing SMS in the contact dialog starts an smsto: intent instead of tel:.
		tapDialog(R.id.connect_dg_sms);
		assertEquals("smsto:" + PHONE, called(main));
		press(main, R.id.mecla_accompany_detail_more);
		press(main, R.id.mecla_accompany_detail_done_item);
		tapDialog(R.id.claim_dg_ok);
		assertEquals("3", errand(done).get("status"));
		back(main);
		feed(main, R.id.errandsmessage_myclaimed, "陪练取消");
		menu(main, R.id.mecla_accompany_detail_more, R.id.mecla_accompanydetail_menu_cancel);
		assertEquals("1", errand(dropped).get("status"));
	}

	/**
	 * Same flow as the accompany visitor, on the teach detail's button.
	 */
	@Test
	public void teachVisitorClaimsAndCallsPublisher() throws Exception { // O21
		MainActivity main = main();
		String[] b = user("乙");
		String id = publish(user("甲")[0], 5, "请教高数", "");
		login(main, b[1], "乙");
		feed(main, R.id.errandsmessage_lbs, "请教高数");
		press(main, R.id.teach_detail_earn_item);
		tapDialog(R.id.claim_dg_ok);
		assertEquals("抢单成功", toast());
		assertEquals(b[0], errand(id).get("claimer"));
		press(main, R.id.teach_detail_earn_item);
		assertEquals("发单同学电话:" + PHONE, dialogText(R.id.connect_dg_tips));
		tapDialog(R.id.connect_dg_phone);
		assertEquals("tel:" + PHONE, called(main));
	}

	/**
	 * The claimer both claims and finishes before the publisher opens the item. The detail still
	 * shows a remaining-time line, and the menu offers the complaint.
	 */
	@Test
	public void teachPublisherCallsClaimerReportsNoTeacherAndDeletes() throws Exception { // O22
		MainActivity main = main();
		String[] a = user("甲"), b = user("乙");
		String taught = publish(a[0], 5, "教完了", ""), free = publish(a[0], 5, "没人教", "");
		Store.call("do_new_claim?foxeaid=" + b[0] + "&id=" + taught);
		Store.call("do_new_claim_finish?foxeaid=" + b[0] + "&id=" + taught);
		login(main, a[1], "甲");
		feed(main, R.id.errandsmessage_mypublish, "教完了");
		assertTrue(find(main.findViewById(R.id.mepub_teachdetail_thumb_content), "剩余时间：") != null);
		press(main, R.id.mepub_teachdetail_thumb_campus); // back to a top-level comment
		type(main, R.id.mepub_teach_detail_comment_input, "谢谢老师");
		tap(main, R.id.mepub_teach_detail_submit);
		assertEquals(a[0], commentedTo());
		press(main, R.id.mepub_teach_detail_earn_item);
		assertEquals("接单同学电话:" + b[1], dialogText(R.id.connect_dg_tips));
		tapDialog(R.id.connect_dg_phone);
		assertEquals("tel:" + b[1], called(main));
		press(main, R.id.mepub_teach_detail_more);
		// The complaint dialog's three labels are checked in order. Its warn_dg_cancel button,
		// labelled "没有教授", sends the complaint.
		press(main, R.id.mepub_teachdetail_menu_warn);
		assertEquals(List.of("确定投诉对方没有教授吗？", "没有教授", "取消"),
				List.of(dialogText(R.id.warn_dg_online_tips), dialogText(R.id.warn_dg_cancel_tips), dialogText(R.id.warn_dg_offline_tips)));
		tapDialog(R.id.warn_dg_cancel);
		assertEquals("反馈成功，谢谢亲", toast());
		// The feedback table is a list, and its last entry is the complaint just sent: the item
		// id, the chosen text and type "2".
		Map<String, Object> f = Store.<List<Map<String, Object>>>table("feedback").get(Store.<List<?>>table("feedback").size() - 1);
		assertEquals(List.of(taught, "没有教授", "2"), List.of(f.get("id"), f.get("content"), f.get("type")));
		back(main);
		feed(main, R.id.errandsmessage_mypublish, "没人教");
		menu(main, R.id.mepub_teach_detail_more, R.id.mepub_teachdetail_menu_delete);
		assertEquals("需求删除", toast());
		assertNull(errand(free));
	}

	@Test
	public void teachClaimerCallsFinishesOrCancels() throws Exception { // O23
		MainActivity main = main();
		String[] a = user("甲"), b = user("乙");
		String done = publish(a[0], 5, "教会了", ""), dropped = publish(a[0], 5, "教不了", "");
		Store.call("do_new_claim?foxeaid=" + b[0] + "&id=" + done);
		Store.call("do_new_claim?foxeaid=" + b[0] + "&id=" + dropped);
		login(main, b[1], "乙");
		feed(main, R.id.errandsmessage_myclaimed, "教会了");
		assertTrue(find(main.findViewById(R.id.mecla_teachdetail_thumb_content), "剩余时间：") != null);
		// On the claimer's teach screen, the docomment item opens the contact dialog.
		press(main, R.id.mecla_teach_detail_docomment_item);
		assertEquals("发单同学电话:" + PHONE, dialogText(R.id.connect_dg_tips));
		tapDialog(R.id.connect_dg_phone);
		assertEquals("tel:" + PHONE, called(main));
		press(main, R.id.mecla_teach_detail_more);
		press(main, R.id.mecla_teach_detail_done_item);
		tapDialog(R.id.claim_dg_ok);
		assertEquals("3", errand(done).get("status"));
		back(main);
		feed(main, R.id.errandsmessage_myclaimed, "教不了");
		menu(main, R.id.mecla_teach_detail_more, R.id.mecla_teachdetail_menu_cancel);
		assertEquals("1", errand(dropped).get("status"));
	}

	/**
	 * Another user's post shows no menu button. The author's own post, opened from "my
	 * publications", can be deleted.
	 */
	@Test
	public void talkAuthorDeletesOwnPostOnly() throws Exception { // O24
		String[] a = user("甲");
		String mine = publish(a[0], 6, "我的帖子", ""); // before the start: the talk list loads once
		publish(user("丙")[0], 6, "别人的帖子", "");
		MainActivity main = main();
		login(main, a[1], "甲");
		open(main, R.id.home_tab_talk, 0, R.id.talk_list, "别人的帖子");
		assertTrue(main.findViewById(R.id.talk_detail_back).isShown());
		assertFalse(main.findViewById(R.id.talk_detail_more).isShown());
		back(main);
		feed(main, R.id.errandsmessage_mypublish, "我的帖子");
		menu(main, R.id.talk_detail_more, R.id.talk_detail_menu_delete);
		assertEquals("帖子已删除", toast());
		assertNull(errand(mine));
	}

	/**
	 * A guest tapping join gets the login prompt, and nothing changes in the item.
	 */
	@Test
	public void loggedOutVisitorIsAskedToLogIn() throws Exception { // the login guard of every claim / join dialog
		String id = publish(user("甲")[0], 3, "游客看看", "&target_num=3");
		MainActivity main = main();
		feed(main, R.id.errandsmessage_lbs, "游客看看");
		press(main, R.id.group_detail_earn_item);
		assertEquals("请先登录", toast());
		assertEquals(List.of(), errand(id).get("participants"));
	}
}
