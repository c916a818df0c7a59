/*
 * Drives the app's instant-messaging screens end to end under Robolectric against a loopback XMPP
 * server, with a second Smack connection playing the other user's phone. Each test logs a user in
 * through AppRun, creates the other user and errands through Store, starts MsfService with
 * runService and then connects the peer. The peer sends with say, and the app's outgoing messages
 * are read back from inbox with heard. The app works on XMPP and HTTP threads, so every wait goes
 * through until, which idles the main looper and sleeps by turns. logOut resets the static state
 * after each test.
 */
package com.minerio.im;

import static com.minerio.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.minerio.AppRun;
import com.minerio.ErrandsIMActivity;
import com.minerio.MainActivity;
import com.minerio.MinerioApplication;
import com.minerio.R;
import com.minerio.comment.ErrandDetailFragment;
import com.minerio.comment.NMessageFragment;
import com.minerio.server.Store;
import com.minerio.util.LoginCache;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** IM over the loopback XMPP server (jobs M1-M5); the other user's phone is a plain Smack client. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	/**
	 * The other user's connection; it stays null in tests that never call peer, which logOut
	 * checks before disconnecting.
	 */
	XMPPConnection peer;
	/**
	 * Gets every packet the peer receives, added from Smack's reader thread; heard and the
	 * friend-request loop take packets off it with a timeout.
	 */
	BlockingQueue<Packet> inbox = new LinkedBlockingQueue<>();

	/** Each test has its own app data directory, but the app keeps its database helper and chats in statics. */
	@After
	public void logOut() throws Exception {
		// The database helper singleton is cleared by reflection so that the next test opens a
		// fresh one in its own data directory instead of reusing this one.
		java.lang.reflect.Field db = DatabaseHelper.class.getDeclaredField("instance");
		db.setAccessible(true);
		db.set(null, null);
		NMessageFragment.messageMap.clear();
		LoginCache.logout(false);
		if (peer != null)
			peer.disconnect();
		com.minerio.util.XmppManager.disconnect();
	}

	/** The host's part: runs the IM service the app started and waits until it is logged in. */
	static void runService() {
		SmackConfiguration.setPacketReplyTimeout(30000); // the loopback server is slow while the machine is busy
		// A one-element array lets the lambda hand the found intent out, since a captured local
		// must be effectively final.
		Intent[] started = new Intent[1];
		// The app starts the service asynchronously, so the started-service queue is polled until
		// an intent shows up; getNextStartedService takes it off the queue.
		until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
		// Robolectric does not run a started service on its own, so it is built from that intent
		// and driven through onCreate and onStartCommand with flags 0 and start id 1.
		Robolectric.buildService(MsfService.class, started[0]).create().startCommand(0, 1);
		// The service publishes its connection on MinerioApplication; a connection alone is not
		// enough, since messages only flow once it is authenticated.
		until(() -> MinerioApplication.xmppConnection != null && MinerioApplication.xmppConnection.isAuthenticated());
	}

	/** Runs the main looper until done (the XMPP and HTTP threads answer meanwhile). */
	static void until(BooleanSupplier done) {
		// The condition is checked before any idling, so a condition that already holds returns at
		// once; otherwise the loop runs for at most 30 seconds.
		for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean();) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// idleFor moves the paused main looper's clock on by 20 ms and runs what falls due,
			// and the real sleep gives the background threads time to post their results.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The other user's phone, connected as MsfService connects. */
	void peer(String id) throws Exception {
		ConnectionConfiguration config = new ConnectionConfiguration("xim.app.example", 5222, "xim.app.example");
		// The trust store comes from the JVM's system properties, so the peer accepts the loopback
		// server's TLS certificate just as the app's connection does.
		config.setTruststorePath(System.getProperty("javax.net.ssl.trustStore"));
		config.setTruststorePassword(System.getProperty("javax.net.ssl.trustStorePassword"));
		peer = new XMPPConnection(config);
		peer.connect();
		// A null filter passes every packet, presences included, into inbox.
		peer.addPacketListener(inbox::add, null);
		until(() -> peer.getSASLAuthentication().hasNonAnonymousAuthentication()); // mechanisms come after TLS
		// The peer logs in with the user id as both name and password.
		peer.login(id, id);
	}

	/**
	 * Sends a chat message from the peer to that user on the same domain; a non-null type goes as
	 * the Smack message property "type", which the app reads to tell images, locations and friend
	 * requests from text.
	 */
	void say(String to, String body, String type) {
		Message m = new Message(to + "@xim.app.example", Message.Type.chat);
		m.setBody(body);
		if (type != null)
			m.setProperty("type", type);
		peer.sendPacket(m);
	}

	/** The next chat message the peer receives. */
	String heard() throws InterruptedException {
		// Each poll waits up to 15 seconds, and packets that are not messages, such as presences,
		// are skipped; a null from poll means nothing came in time, which ends the loop in an
		// AssertionError.
		for (Packet p; (p = inbox.poll(15, TimeUnit.SECONDS)) != null;)
			if (p instanceof Message)
				return ((Message) p).getBody();
		throw new AssertionError("no message");
	}

	/** Waits for the row of a list that shows this text. */
	static View row(ViewGroup list, String text) {
		View[] found = new View[1];
		// Only the list's current child views are searched, not adapter items outside the screen,
		// and the search repeats each looper slice until the row appears or until times out.
		until(() -> {
			for (int i = 0; i < list.getChildCount(); i++)
				if (has(list.getChildAt(i), text))
					return (found[0] = list.getChildAt(i)) != null;
			return false;
		});
		return found[0];
	}

	/**
	 * Depth-first search for a shown TextView whose text contains the given text; hidden views
	 * don't count, so a badge that is gone does not match.
	 */
	static boolean has(View v, String text) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text))
			return true;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (has(((ViewGroup) v).getChildAt(i), text))
				return true;
		return false;
	}

	static void click(ListView list, View row) {
		// Lets 600 ms of main-looper time pass before the click, then clicks at the row's adapter
		// position with id 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		list.performItemClick(row, list.getPositionForView(row), 0);
		AppRun.settle();
	}

	/** Long-presses a message of the chat and picks one of the dialog's actions. */
	static void operate(View row, int action) {
		// Long-pressing the message bubble opens the action dialog, whose action view is then
		// tapped in the latest dialog.
		row.findViewById(R.id.chatfrom_content).performLongClick();
		AppRun.settle();
		tap(ShadowDialog.getLatestDialog().findViewById(action));
	}

	/** A view of the open tab: the two messages tabs repeat ids, and each is made afresh when opened. */
	static View nmsg(MainActivity main, int id) {
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.home_content);
		// The loop has no bound of its own, so a tab must be shown when this is called.
		for (int i = 0;; i++)
			if (tabs.getChildAt(i).isShown())
				return tabs.getChildAt(i).findViewById(id);
	}

	/** The publisher's errand "买瓶水", claimed by the claimer; returns its id. */
	static String errand(String publisher, String claimer) {
		// Publishes a type-1 errand with a reward of 2 and offline payment; stripping every
		// non-digit from the reply leaves the new errand's id.
		String xid = Store.call("v4errands_input?foxeaid=" + publisher + "&type=1&content=买瓶水&reward=2&paytype=offline").replaceAll("\\D", "");
		// The claim makes the two users share the order that the chats in these tests are about.
		Store.call("do_new_claim?id=" + xid + "&foxeaid=" + claimer);
		return xid;
	}

	/** The user opens the app again (logged in): the lists load afresh. */
	static MainActivity reopen() {
		// A fresh MainActivity taken through its whole lifecycle; the login cache makes it open
		// logged in.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppRun.settle();
		return main;
	}

	static String user(String phone, String name) {
		// Registers with password "x" and returns the user id, which is also the XMPP user name.
		return Store.register(phone, "x", name, "测试大学", "1", "");
	}

	@Test
	public void chatFromAnOrder() throws Exception { // M3
		MainActivity main = AppRun.main();
		// a is logged in on the app and claims b's errand; b exists only on the server and later
		// speaks through the peer.
		String a = AppRun.login(main, "13900000131", "甲同学"), b = user("13900000132", "乙同学"), xid = errand(b, a);
		// The app opens again so that the claimed list includes the new errand.
		main = reopen();
		runService();
		peer(b);

		tap(main, R.id.v3banner_claimedtap);
		tap(row((ViewGroup) main.findViewById(R.id.errandsmessage_myclaimed), "买瓶水"));
		tap(main, R.id.mecla_errands_detail_earn_item);
		// Builds the chat screen from the intent that the detail screen's chat item started.
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		AppRun.type(chat, R.id.chat_input, "在哪里取");
		tap(chat, R.id.chat_send);
		// two sending threads: either may arrive first
		assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(xid + "__我接了你的单子【买瓶水】", xid + "__在哪里取")),
				new java.util.HashSet<>(java.util.Arrays.asList(heard(), heard())));

		// The reply carries the same errand id, so it lands in the open chat: the claim notice,
		// a's question and this reply make three rows.
		say(a, xid + "__宿舍楼下", null);
		row((ViewGroup) chat.findViewById(R.id.chat_listview), "宿舍楼下");
		assertEquals(3, ((ListView) chat.findViewById(R.id.chat_listview)).getAdapter().getCount());

		MinerioApplication.xmppConnection.disconnect(); // the line drops: both sends of a new chat fail, and their threads end
		// A new chat for errand k2 built straight from extras, with b as the other user and an
		// opening content.
		chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("xid", "k2").putExtra("from", b).putExtra("content", "我接了你的单子【快递】")).setup().get();
		// The count before sending lets the wait below notice the failure toast.
		int toasts = ShadowToast.shownToastCount();
		AppRun.type(chat, R.id.chat_input, "还在吗");
		tap(chat, R.id.chat_send);
		until(() -> ShadowToast.shownToastCount() > toasts);
		// Waits until no thread's stack mentions SendText, so both sending threads are over before
		// the rows are counted; the opening content and the typed message stay listed even though
		// neither was sent.
		until(() -> Thread.getAllStackTraces().values().stream().noneMatch(s -> java.util.Arrays.toString(s).contains("SendText")));
		assertEquals(2, ((ListView) chat.findViewById(R.id.chat_listview)).getAdapter().getCount());
	}

	@Test
	public void newsTabListsChatsAndNotifications() throws Exception { // M1
		MainActivity main = AppRun.main();
		// Here b is logged in on the app and a, the claimer, is the peer.
		String b = AppRun.login(main, "13900000142", "乙同学"), a = user("13900000141", "甲同学"), xid = errand(b, a);
		runService();
		peer(a);
		say(b, xid + "__我到楼下了", null);
		tap(main, R.id.home_tab_news);
		ListView chats = (ListView) main.findViewById(R.id.lv_news);
		View session = row(chats, "甲同学");
		assertTrue(has(session, "我到楼下了"));
		// One unread message shows as "1" on the session row, and the tab's dot is shown as well.
		assertEquals("1", ((TextView) session.findViewById(R.id.tv_newmsg)).getText().toString());
		assertTrue(main.findViewById(R.id.home_news_dot).isShown());

		// The switch flips the tab between chat sessions and notifications; the same view is
		// tapped again later to flip back.
		View toggle = nmsg(main, R.id.nmsg_switch);
		tap(toggle);
		ListView notes = (ListView) main.findViewById(R.id.news_comment_listview);
		View note = row(notes, "甲同学");
		assertTrue(has(note, "买瓶水"));
		click(notes, note);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof ErrandDetailFragment);
		// Popping the detail screen returns to the tab, which is then flipped back to its chats.
		main.getSupportFragmentManager().popBackStack();
		tap(toggle);
		click(chats, row(chats, "我到楼下了"));
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		row((ViewGroup) chat.findViewById(R.id.chat_listview), "我到楼下了");
		AppRun.type(chat, R.id.chat_input, "马上来");
		tap(chat, R.id.chat_send);
		// The reply goes out with the errand id of the chat it was typed in.
		assertEquals(xid + "__马上来", heard());
	}

	@Test
	public void legacyTabListsNotifications() throws Exception { // M2
		MainActivity main = AppRun.main();
		String b = AppRun.login(main, "13900000152", "乙同学");
		errand(b, user("13900000151", "甲同学"));
		tap(main, R.id.home_tab_nmsg);
		// The older messages tab opens on its text messages; the switch then shows the
		// notification list.
		assertTrue(nmsg(main, R.id.nmsg_textmsg).isShown());
		tap(nmsg(main, R.id.nmsg_switch));
		View note = row((ViewGroup) nmsg(main, R.id.nmsg_comment_listview), "甲同学");
		assertTrue(has(note, "买瓶水"));
		tap(note);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof ErrandDetailFragment);
	}

	@Test
	public void legacyErrandChat() throws Exception { // M4 (its entry, a row of M2, exists only after such a chat)
		MainActivity main = AppRun.main();
		String a = AppRun.login(main, "13900000161", "甲同学"), b = user("13900000162", "乙同学"), xid = errand(b, a);
		runService();
		peer(b);
		// The older errand chat is opened from extras that name the errand, the other user and the
		// opening content.
		ErrandsIMActivity im = Robolectric.buildActivity(ErrandsIMActivity.class, new Intent(main, ErrandsIMActivity.class).putExtra("id", xid)
				.putExtra("counterpart_name", "乙同学").putExtra("counterpart_id", b).putExtra("counterpart_headurl", "").putExtra("content", "我接了你的单子【买瓶水】"))
				.setup().get();
		AppRun.settle();
		AppRun.type(im, R.id.activity_errandsim_comment_input, "几点送到");
		tap(im, R.id.activity_errandsim_submit);
		// The opening content is sent before the typed text, in that order.
		assertEquals(xid + "__我接了你的单子【买瓶水】", heard());
		assertEquals(xid + "__几点送到", heard());
		row((ViewGroup) im.findViewById(R.id.activity_errandsim_listview), "几点送到");
		im.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));

		tap(main, R.id.home_tab_nmsg);
		// The chat just left now has a session row in the older tab, and tapping it reopens the
		// chat for the same errand and user.
		tap(row((ViewGroup) nmsg(main, R.id.nmsg_im_listview), "乙同学"));
		Intent again = shadowOf(main).getNextStartedActivity();
		assertEquals(xid, again.getStringExtra("id"));
		assertEquals(b, again.getStringExtra("counterpart_id"));
		// After the app opens again, the session row still shows the last message, so the session
		// is stored and not only kept in memory.
		main = reopen();
		tap(main, R.id.home_tab_nmsg);
		assertTrue(has(row((ViewGroup) nmsg(main, R.id.nmsg_im_listview), "乙同学"), "几点送到"));
	}

	@Test
	public void backgroundMessageIsNotified() throws Exception { // M5
		MainActivity main = AppRun.main();
		String a = AppRun.login(main, "13900000171", "甲同学"), b = user("13900000172", "乙同学");
		runService();
		peer(b);
		// Opens the settings and taps the sound alert option, which the DEFAULT_SOUND check below
		// relies on, then goes back.
		tap(main, R.id.user_modify_item);
		tap(main, R.id.v2setting_sound_alert);
		main.getSupportFragmentManager().popBackStack();
		say(a, "k5__在吗", null);
		tap(main, R.id.home_tab_news);
		row((ViewGroup) main.findViewById(R.id.lv_news), "在吗");
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// With the app in the foreground, the message only reaches the session list and no
		// notification with this id is posted.
		assertNull(shadowOf(nm).getNotification(136));

		// The app's only running process is reported as cached, so the app now looks like it runs
		// in the background.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(main.getPackageName(), 1, null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
		say(a, "k5__晚上见", null);
		until(() -> shadowOf(nm).getNotification(136) != null);
		Notification n = shadowOf(nm).getNotification(136);
		assertEquals("校内达", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("晚上见", n.extras.getString(Notification.EXTRA_TEXT));
		assertTrue((n.defaults & Notification.DEFAULT_SOUND) != 0);
		assertEquals(0, n.defaults & Notification.DEFAULT_VIBRATE); // 震动提醒 is off
		// Tapping the notification opens MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void bodyFormatAndMessageTypes() throws Exception {
		MainActivity main = AppRun.main();
		String b = AppRun.login(main, "13900000182", "乙同学"), a = user("13900000181", "甲同学");
		runService();
		peer(a);
		tap(main, R.id.home_tab_news);
		ViewGroup chats = (ViewGroup) main.findViewById(R.id.lv_news);
		// A body without the "__" separator is dropped, as the last assertion shows.
		say(b, "没有分隔符", null);
		say(b, "k6__你好", null);
		row(chats, "你好");
		// Image and location messages are listed by a label, not by their body.
		say(b, "k6__http://upload.campus-app.example/img/1.jpg", "msg_type_img");
		row(chats, "[图片]");
		say(b, "k6__116.40,39.90", "msg_type_location");
		row(chats, "[位置]");
		// A friend request under a new errand id starts its own session, whose tips view is shown.
		say(b, "k7__加个好友", "msg_type_add_friend");
		assertTrue(row(chats, "加个好友").findViewById(R.id.tips).isShown());
		assertFalse(has(chats, "没有分隔符"));
	}

	@Test
	public void friendRequestIsConfirmed() throws Exception { // M1, friend add
		MainActivity main = AppRun.main();
		String b = AppRun.login(main, "13900000192", "乙同学"), a = user("13900000191", "甲同学");
		runService();
		peer(a);
		say(b, "k8__加个好友", "msg_type_add_friend");
		tap(main, R.id.home_tab_news);
		ListView chats = (ListView) main.findViewById(R.id.lv_news);
		click(chats, row(chats, "加个好友"));
		// The dialog's first item confirms the request, and the loop below waits until a subscribe
		// presence reaches the peer; each poll must return something within 15 seconds.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		for (Packet p = null; !(p instanceof Presence && ((Presence) p).getType() == Presence.Type.subscribe);)
			assertNotNull("no friend request", p = inbox.poll(15, TimeUnit.SECONDS));
		// Once the request is confirmed, tapping the session again opens no dialog.
		ShadowAlertDialog.reset();
		click(chats, row(chats, "加个好友"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void chatHistoryCopyDeleteAndImage() throws Exception { // M3 and M1: a chat's history and message actions, deleting a session
		MainActivity main = AppRun.main();
		String a = AppRun.login(main, "13900000201", "甲同学"), b = user("13900000202", "乙同学");
		runService();
		peer(b);
		say(a, "k9__第一条", null);
		tap(main, R.id.home_tab_news);
		ListView chats = (ListView) main.findViewById(R.id.lv_news);
		row(chats, "第一条"); // the server relays on several threads: one message at a time keeps their order
		say(a, "k9__第二条", null);
		click(chats, row(chats, "第二条"));
		Intent open = shadowOf(main).getNextStartedActivity();
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		ListView list = (ListView) chat.findViewById(R.id.chat_listview);
		row(list, "第二条");
		EditText input = (EditText) chat.findViewById(R.id.chat_input);
		// With the cursor at the end of "好[微笑]ab", the delete cell removes only the last
		// character, leaving "好[微笑]a".
		input.setText("好[微笑]ab");
		input.setSelection(input.length());
		tap(chat.findViewById(R.id.chat_face));
		GridView faces = (GridView) chat.findViewById(R.id.chart_face_gv);
		int del = faces.getAdapter().getCount() - 1; // each page's last cell deletes
		faces.performItemClick(faces.getAdapter().getView(del, null, faces), del, del);
		assertEquals("好[微笑]a", input.getText().toString());
		operate(row(list, "第一条"), R.id.del_msg_copy);
		assertEquals("已复制到剪切板", AppRun.toast());
		assertEquals("第一条", ((android.content.ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		// Deleting one message leaves one row, and deleting all leaves none; a new ChatActivity
		// from the same intent is also empty, so the deletion is stored.
		operate(row(list, "第一条"), R.id.del_msg_single);
		assertEquals(1, list.getAdapter().getCount());
		operate(row(list, "第二条"), R.id.del_msg_all);
		assertEquals(0, list.getAdapter().getCount());
		ChatActivity again = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		assertEquals(0, ((ListView) again.findViewById(R.id.chat_listview)).getAdapter().getCount());
		say(a, "k10__别的单子", null); // another chat's message leaves this empty chat as it is
		row(chats, "别的单子");
		assertEquals(0, list.getAdapter().getCount());

		say(a, "k9__http://upload.campus-app.example/img/p.jpg", "msg_type_img");
		// The image message fills the emptied chat as its only row, shown through the image view.
		until(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.chatfrom_img).isShown());
		tap(list.getChildAt(0).findViewById(R.id.chatfrom_img));
		Intent viewer = shadowOf(chat).getNextStartedActivity();
		assertEquals(ImgPageActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals("http://upload.campus-app.example/img/p.jpg", viewer.getStringExtra("url"));
		// The stored history now holds just the image message.
		assertEquals(1, ((ListView) Robolectric.buildActivity(ChatActivity.class, open).setup().get().findViewById(R.id.chat_listview)).getAdapter().getCount());

		View session = row(chats, "[图片]");
		// Long-pressing the session offers the dialog that deletes it.
		chats.getOnItemLongClickListener().onItemLongClick(chats, session, chats.getPositionForView(session), 0);
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.del_im_dg));
		assertEquals(1, chats.getAdapter().getCount() - chats.getHeaderViewsCount() - chats.getFooterViewsCount()); // the other chat's stays
		assertFalse(has(chats, "[图片]"));
	}
}
