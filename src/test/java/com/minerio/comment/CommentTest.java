/*
 * Drives the app's detail screens through Robolectric against the Store backend, which is emptied
 * before each test. Other users' actions go straight to Store.call as request paths, while the
 * logged-in user acts through AppRun's taps and typing. Each test then checks both the views and
 * Store's tables. Helpers find list rows by their content text and read comment and reply rows as
 * prefix plus content text. Images are compared by the drawable resource they were created from.
 */
package com.minerio.comment;

import static com.minerio.AppRun.login;
import static com.minerio.AppRun.tap;
import static com.minerio.AppRun.text;
import static com.minerio.AppRun.toast;
import static com.minerio.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.minerio.AppRun;
import com.minerio.ErrandsIMActivity;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Visits, comments and replies, feedback and impressions on the detail screens (jobs C1-C5); the smiley and emoji inputs. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
	/**
	 * Runs before every test: Stand.start first, then Store.reset, so each test begins with no
	 * users, items or comments from an earlier test.
	 */
	@Before
	public void emptyStore() throws Exception {
		Stand.start();
		Store.reset();
	}

	/**
	 * Every user gets the same password hash, md5 of "secret1", and the same school; phones must
	 * differ between users in one test.
	 */
	private static String user(String phone, String name) {
		return Store.register(phone, CommonUtil.md5("secret1"), name, "测试大学", "1", "");
	}

	/** Publishes an item (type 1 errand, 6 talk post) as that user's phone would; returns its id. */
	private static String publish(String userId, String type, String content) {
		// Strips every non-digit from the reply, so the id is all of its digits run together; this
		// holds only while the id is the reply's sole number. Content goes into the query as is.
		return Store.call("v4errands_input?foxeaid=" + userId + "&type=" + type + "&paytype=offline&reward=3&attach=0&content=" + content).replaceAll("\\D", "");
	}

	/** Comments as that user's phone would (root "0" = on the item); returns the new top-level comment's id, as the list shows it. */
	private static String comment(String item, String userId, String content, String rootUser, String root) {
		// The add reply is ignored; the id comes from re-reading the whole list.
		Store.call("v2comment_add_plus?id=" + item + "&foxeaid=" + userId + "&content=" + content + "&rootfoxeaid=" + rootUser + "&rootcommentid=" + root);
		// The leading greedy .* makes the regex capture the last "rootid" in the list; a list with
		// rootids 5 then 7 returns "7".
		return Store.call("v2comment_list_plus?id=" + item).replaceAll(".*\"rootid\":\"(\\d+)\".*", "$1");
	}

	/** Taps the row showing this content in the list of that home tab. */
	private static void open(MainActivity main, int tab, int listId, String content) {
		// Scans only adapter positions between headers and footers, building each row afresh with
		// getView, and taps that built row itself rather than a ListView child.
		tap(main, tab);
		ListView list = (ListView) main.findViewById(listId);
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (((TextView) row.findViewById(R.id.v2message_thumb_content)).getText().toString().equals(content)) {
				tap(row);
				return;
			}
		}
		// Reached only when no row's content text equals the given content.
		throw new AssertionError("no row " + content);
	}

	private static void openErrand(MainActivity main, String content) {
		open(main, R.id.home_tab_errands, R.id.errandsmessage_lbs, content);
	}

	private static String said(View row) {
		// Adding "" turns the two CharSequences into one String; a reply shown on the list reads
		// as "小甲回复小乙：" plus content.
		return ((TextView) row.findViewById(R.id.v2comment_row_content_prefix)).getText() + "" + ((TextView) row.findViewById(R.id.v2comment_row_content)).getText();
	}

	private static String replied(View row, int i) {
		// The i-th child of the row's reply table; index 0 is the first reply.
		View r = ((ViewGroup) row.findViewById(R.id.v2comment_row_table)).getChildAt(i);
		return ((TextView) r.findViewById(R.id.response_row_prefix)).getText() + "" + ((TextView) r.findViewById(R.id.response_row_content)).getText();
	}

	private static int count(MainActivity main, int id) {
		return ((ViewGroup) main.findViewById(id)).getChildCount();
	}

	private static String hint(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getHint().toString();
	}

	private static List<Map<String, Object>> comments() {
		return Store.table("comments");
	}

	private static Map<String, Object> lastComment() {
		return comments().get(comments().size() - 1);
	}

	private static boolean hasSmiley(CharSequence text) {
		// Casts to Spanned, so a plain String throws ClassCastException instead of returning
		// false.
		return ((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length > 0;
	}

	private static int drawn(Object view) {
		// Reads, through the Robolectric shadow, the resource id the ImageView's drawable was
		// built from, for comparison with R.drawable values.
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	/** The impression other users left on this user (bit mask of badges : text) with that score. */
	private static void evaluate(String userId, int mask, int score) {
		// The mask is written in decimal before ":好" as the consumer "x"; 0x01|0x10|0x20 is 0x31,
		// sent as "49:好".
		Store.call("do_evaluationtoall?servant=" + userId + "&consumer=x&score=" + score + "&content=" + mask + ":好");
	}

	/** Puts text in at the cursor, as a keyboard commits it. */
	private static void key(EditText input, String text) {
		// A caret has equal start and end, so this inserts. Going through Editable.replace lets
		// the EditText's input filters act, as a keyboard commit would.
		input.getText().replace(input.getSelectionStart(), input.getSelectionEnd(), text);
	}

	@Test
	public void openingAnItemRecordsTheVisitAndShowsVisitorsAndThread() throws Exception {
		// A opens its own errand and B comments on it, all before the app starts. A's reply
		// carries the font markup the phone sends.
		String a = user("13900000001", "小甲"), b = user("13900000002", "小乙"), e = publish(a, "1", "帮我取快递");
		Store.call("read_record?id=" + e + "&foxeaid=" + a);
		String root = comment(e, b, "几点要", a, "0");
		comment(e, a, "回复<font color='#29aecb'>小乙</font>：五点前", b, root);
		String g = publish(a, "2", "一起跑步");
		// The inner call runs first, so B's top-level comment exists before A's reply points at
		// it.
		comment(g, a, "回复<font color='#29aecb'>小乙</font>：带水", b, comment(g, b, "几点", a, "0"));
		MainActivity main = AppRun.main();
		login(main, "13900000002", "小乙");

		openErrand(main, "帮我取快递");
		// Counts "head_url" occurrences by splitting: A's read_record plus B's visit make 2.
		assertEquals(2, Store.call("read_record_list?id=" + e).split("head_url").length - 1);
		tap(main, R.id.errands_detail_back); // the visit and the visitor list are asked for at once: look again
		openErrand(main, "帮我取快递");
		// On the second opening the screen shows both visitors recorded above.
		assertEquals(2, count(main, R.id.errandsdetail_visitor_row));
		assertEquals(1, count(main, R.id.errandsdetail_comments));
		View row = ((ViewGroup) main.findViewById(R.id.errandsdetail_comments)).getChildAt(0);
		assertEquals("小乙", text(main, R.id.v2comment_row_name));
		assertEquals("几点要", said(row));
		assertEquals("小甲回复小乙：五点前", replied(row, 0));

		tap(main, R.id.errands_detail_back); // the accompany visitor screen shows replies the same way, also one just sent
		openErrand(main, "一起跑步");
		row = ((ViewGroup) main.findViewById(R.id.accompanydetail_comments)).getChildAt(0);
		assertEquals("小甲回复小乙：带水", replied(row, 0));
		// Tapping a reply row makes its author, 小甲, the target, so the reply sent next is shown as
		// 小乙回复小甲 and lands second in the table.
		tap(((ViewGroup) row.findViewById(R.id.v2comment_row_table)).getChildAt(0));
		type(main, R.id.accompany_detail_comment_input, "好的");
		tap(main, R.id.accompany_detail_submit);
		assertEquals("小乙回复小甲：好的", replied(row, 1));
	}

	@Test
	public void commentThenTheOwnerRepliesInTheThread() throws Exception {
		String a = user("13900000011", "小丙"), e = publish(a, "1", "帮我买水");
		MainActivity main = AppRun.main();
		String b = login(main, "13900000012", "小丁");
		openErrand(main, "帮我买水");
		type(main, R.id.errands_detail_comment_input, "我顺路");
		tap(main, R.id.errands_detail_submit);
		// The comment goes through the visitor screen's input and is stored as top-level, root
		// "0".
		assertEquals(b, lastComment().get("foxeaid"));
		assertEquals("我顺路", lastComment().get("content"));
		assertEquals("0", lastComment().get("root"));
		assertEquals("我顺路", said(((ViewGroup) main.findViewById(R.id.errandsdetail_comments)).getChildAt(0)));
		tap(main, R.id.errands_detail_back);

		tap(main, R.id.home_tab_me);
		tap(main, R.id.user_logout_img);
		login(main, "13900000011", "小丙");
		// As owner, A's own errand opens on the mepub_ screen, whose ids differ from the visitor
		// screen's.
		openErrand(main, "帮我买水");
		assertEquals(2, Store.call("read_record_list?id=" + e).split("head_url").length - 1);
		View row = ((ViewGroup) main.findViewById(R.id.mepub_errandsdetail_comments)).getChildAt(0);
		assertEquals("我顺路", said(row));
		// Tapping B's comment sets the reply target, which the input hint shows.
		tap(row);
		assertEquals("回复小丁：", hint(main, R.id.mepub_errands_detail_comment_input));
		type(main, R.id.mepub_errands_detail_comment_input, "好的谢谢");
		tap(main, R.id.mepub_errands_detail_submit);
		Map<String, Object> reply = lastComment();
		assertEquals(a, reply.get("foxeaid"));
		// The stored reply carries markup and the target's name, and its root is B's comment, the
		// second-to-last row.
		assertEquals("回复<font color='#29aecb'>小丁</font>：好的谢谢", reply.get("content"));
		assertEquals(comments().get(comments().size() - 2).get("id"), reply.get("root"));
		assertEquals("小丙回复小丁：好的谢谢", replied(row, 0));
		assertTrue(Store.call("notification_list?foxeaid=" + b).contains("好的谢谢"));
	}

	@Test
	public void replyTargetIsResetByTheHeaderAndEmptyCommentIsRefused() throws Exception {
		String a = user("13900000021", "小戊"), b = user("13900000022", "小己"), e = publish(a, "1", "帮我拿外卖");
		// B claims before the app starts, so the errand opens for B on the mecla_ screen.
		Store.call("do_new_claim?id=" + e + "&foxeaid=" + b);
		comment(e, a, "放门口", a, "0");
		MainActivity main = AppRun.main();
		login(main, "13900000022", "小己");
		openErrand(main, "帮我拿外卖");
		int requests = Store.requests().size();
		// An empty input is refused locally: a toast, and the request count stays the same.
		tap(main, R.id.mecla_errands_detail_submit);
		assertEquals("别闹，内容不能为空", toast());
		assertEquals(requests, Store.requests().size());

		tap(((ViewGroup) main.findViewById(R.id.mecla_errandsdetail_comments)).getChildAt(0));
		assertEquals("回复小戊：", hint(main, R.id.mecla_errands_detail_comment_input));
		// Tapping the header name clears the reply target set by the comment tap, so "收到" goes in
		// as a top-level comment with root "0".
		tap(main, R.id.mecla_errandsdetail_thumb_name);
		assertEquals("发表评论", hint(main, R.id.mecla_errands_detail_comment_input));
		type(main, R.id.mecla_errands_detail_comment_input, "收到");
		tap(main, R.id.mecla_errands_detail_submit);
		assertEquals("收到", lastComment().get("content"));
		assertEquals("0", lastComment().get("root"));
		assertEquals(2, count(main, R.id.mecla_errandsdetail_comments));
	}

	@Test
	public void talkPostCommentWithSmileysFromTheBoard() throws Exception {
		// Type "6" items are listed on the talk tab and opened from talk_list.
		String a = user("13900000031", "小庚"), p = publish(a, "6", "周末去爬山");
		comment(p, a, "有人吗", a, "0");
		MainActivity main = AppRun.main();
		String b = login(main, "13900000032", "小辛");
		open(main, R.id.home_tab_talk, R.id.talk_list, "周末去爬山");
		// Only B's visit is counted; A's earlier comment is not a visit.
		assertEquals(1, count(main, R.id.talkdetail_visitor_row));
		assertEquals("有人吗", said(((ViewGroup) main.findViewById(R.id.talkdetail_comments)).getChildAt(0)));

		EditText input = (EditText) main.findViewById(R.id.talk_detail_comment_input);
		// Of these two bracketed tokens, one becomes an ImageSpan, covering the first four chars;
		// the second stays plain text.
		input.setText("[大笑][没有]");
		ImageSpan[] smileys = input.getText().getSpans(0, input.length(), ImageSpan.class);
		assertEquals(1, smileys.length);
		assertEquals(4, input.getText().getSpanEnd(smileys[0]));
		input.setText("");
		tap(main, R.id.talk_detail_emotion);
		GridView board = (GridView) main.findViewById(R.id.talk_detail_emotion_board);
		assertEquals(View.VISIBLE, board.getVisibility());
		// The board holds 6 smileys; item 0 inserts "[微笑]" as a spanned token.
		assertEquals(6, board.getAdapter().getCount());
		View first = board.getAdapter().getView(0, null, board);
		board.performItemClick(first, 0, 0);
		assertEquals("[微笑]", input.getText().toString());
		assertTrue(hasSmiley(input.getText()));
		tap(main, R.id.talk_detail_submit);
		assertEquals(b, lastComment().get("foxeaid"));
		assertEquals("[微笑]", lastComment().get("content"));
		// Child 1 is B's new comment under A's existing one; the shown text is spanned again from
		// the raw "[微笑]" stored.
		TextView shown = (TextView) ((ViewGroup) main.findViewById(R.id.talkdetail_comments)).getChildAt(1).findViewById(R.id.v2comment_row_content);
		assertTrue(hasSmiley(shown.getText()));
	}

	@Test
	public void feedbackFromTheMePageAndFromADetailMenu() throws Exception {
		String a = user("13900000041", "小壬"), e = publish(a, "1", "帮我寄信");
		MainActivity main = AppRun.main();
		// The list is fetched once and checked after later submits, so the test expects
		// Store.table to return the live table.
		List<Map<String, Object>> feedback = Store.table("feedback");
		tap(main, R.id.home_tab_me);
		assertEquals("意见反馈", text(main, R.id.nologin_user_course_item));
		tap(main, R.id.nologin_user_course_item);
		// Submitting with both fields empty shows a toast and stores no row.
		tap(main, R.id.feedback_submit);
		assertEquals("别闹，输入不能为空", toast());
		assertEquals(0, feedback.size());
		type(main, R.id.feedback_phone, "13912345678");
		type(main, R.id.feedback_content, "界面很好");
		tap(main, R.id.feedback_submit);
		assertEquals("反馈成功，谢谢亲", toast());
		// Phone and content are joined with "__"; type "1" marks this feedback.
		assertEquals("13912345678__界面很好", feedback.get(feedback.size() - 1).get("content"));
		assertEquals("1", feedback.get(feedback.size() - 1).get("type"));

		login(main, "13900000041", "小壬");
		openErrand(main, "帮我寄信");
		tap(main, R.id.mepub_errands_detail_more);
		// From a detail menu the row also gets the errand id and the user id; with no phone the
		// content starts with "__".
		tap(main, R.id.mepub_errandsdetail_menu_feedback);
		type(main, R.id.feedback_content, "已经有人帮了");
		tap(main, R.id.feedback_submit);
		assertEquals(e, feedback.get(feedback.size() - 1).get("id"));
		assertEquals(a, feedback.get(feedback.size() - 1).get("foxeaid"));
		assertEquals("__已经有人帮了", feedback.get(feedback.size() - 1).get("content"));
	}

	@Test
	public void ownImpressionsFromTheMePage() throws Exception {
		MainActivity main = AppRun.main();
		String a = login(main, "13900000051", "小癸");
		// One impression with score 4 shows as "4.0"; each picture is checked by the resource it
		// was built from.
		evaluate(a, 0x01 | 0x10 | 0x20, 4);
		tap(main, R.id.user_myimpression);
		assertEquals("4.0", text(main, R.id.frag_impression_score));
		assertEquals(R.drawable.g1, drawn(main.findViewById(R.id.frag_impression_pic1)));
		assertEquals(R.drawable.ep1, drawn(main.findViewById(R.id.frag_impression_pic2)));
		assertEquals(R.drawable.g5, drawn(main.findViewById(R.id.frag_impression_pic10)));
		assertEquals(View.VISIBLE, main.findViewById(R.id.needimprove_txt).getVisibility());
	}

	@Test
	public void anotherUsersImpressionDialog() throws Exception {
		String a = user("13900000061", "小子");
		publish(a, "1", "帮我占座");
		// Scores 5 and 4 give the "4.5" shown in the dialog.
		evaluate(a, 0x23, 5);
		evaluate(a, 0x100, 4);
		MainActivity main = AppRun.main();
		openErrand(main, "帮我占座");
		// The dialog opens from the publisher's avatar while no user is logged in.
		tap(main, R.id.errandsdetail_thumb_head);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("小子", ((TextView) d.findViewById(R.id.impression_name)).getText().toString());
		assertEquals("4.5", ((TextView) d.findViewById(R.id.impression_score)).getText().toString());
		assertEquals(R.drawable.g1, drawn(d.findViewById(R.id.impression_pic1)));
		assertEquals(R.drawable.g2, drawn(d.findViewById(R.id.impression_pic2)));
		assertEquals(R.drawable.ep1, drawn(d.findViewById(R.id.impression_pic3)));
	}

	@Test
	public void chatInputRefusesEmoji() throws Exception {
		// Runs the app's setup first, then builds the chat screen directly with the extras it
		// reads.
		AppRun.main();
		ErrandsIMActivity chat = Robolectric.buildActivity(ErrandsIMActivity.class, new Intent().putExtra("id", "1").putExtra("counterpart_id", "2")
				.putExtra("counterpart_name", "小甲").putExtra("counterpart_headurl", "").putExtra("content", "")).setup().get();
		EditText input = (EditText) chat.findViewById(R.id.activity_errandsim_comment_input);
		input.setText("你好");
		// The caret goes after the first character, so the bracketed token lands in the middle.
		input.setSelection(1);
		key(input, "[微笑]");
		assertEquals("你[微笑]好", input.getText().toString());
		// A surrogate-pair character is refused with a toast, and the text stays as it was.
		key(input, "\uD83D\uDE00");
		assertEquals("不支持输入Emoji表情符号", toast());
		assertEquals("你[微笑]好", input.getText().toString());
		// A commit that mixes plain text with such a character is dropped whole, so even "好" is
		// not inserted.
		key(input, "好\uD83D\uDE00");
		assertEquals("你[微笑]好", input.getText().toString());
	}
}
