/*
 * Runs a one-to-one chat screen: onCreate reads the peer, errand key and preset text from the
 * intent, loads that errand's stored messages into a list the adapter shares, builds the paged
 * smiley board with its dot indicator, registers two broadcast receivers and starts a background
 * refresh. Each outgoing message goes through addMessage (database row, list entry, session row)
 * before a worker thread sends it. onSendFailed hands failures to the handler, and the receivers
 * registered in onCreate are unregistered in onDestroy.
 */
package com.minerio.im;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.minerio.R;
import com.minerio.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat with one user ("from") about one errand ("xid"). Bodies go out as "xid__text"; in an empty
 * conversation the preset "content" goes first. History and sessions are kept in SQLite.
 */
public class ChatActivity extends Activity implements View.OnClickListener {
	ChatAdapter adapter;
	/**
	 * The errand key from the "xid" extra; it selects the stored history and prefixes every sent
	 * body.
	 */
	String chatKey;
	/**
	 * The peer's full address: the "from" extra plus the server domain.
	 */
	String userId;
	ArrayList messages;
	/**
	 * Kept equal to messages.size() after loading and after each addMessage.
	 */
	int messageCount;
	MessageDao messageDao;
	EditText inputEdit;
	View facePanel;
	View morePanel;
	ViewGroup pageIndicator;
	private String from;
	private String content;
	private String username;
	private SessionDao sessionDao;
	private View sendButton;
	private ChatHandler handler = new ChatHandler(this);
	private NewMsgReceiver newMsgReceiver = new NewMsgReceiver(this, (byte) 0);
	private MsgOperReceiver msgOperReceiver = new MsgOperReceiver(this, (byte) 0);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		from = getIntent().getStringExtra("from");
		chatKey = getIntent().getStringExtra("xid");
		content = getIntent().getStringExtra("content");
		userId = from + "@xim.app.example";
		username = SharedPrefs.getString2(this, "username");
		messageDao = new MessageDao(this);
		sessionDao = new SessionDao(this);
		// The adapter is given this same list, so adding to it and notifying is enough to show a
		// new message.
		messages = messageDao.loadMessages(0, chatKey);
		messageCount = messages.size();

		adapter = new ChatAdapter(this, messages, null);
		ListView listView = (ListView) findViewById(R.id.chat_listview);
		listView.setAdapter(adapter);
		listView.setOnTouchListener(new HidePanelsTouchListener(this));
		inputEdit = (EditText) findViewById(R.id.chat_input);
		facePanel = findViewById(R.id.chat_face_panel);
		morePanel = findViewById(R.id.chat_more_panel);
		pageIndicator = (ViewGroup) findViewById(R.id.chat_face_dots);
		sendButton = findViewById(R.id.chat_send);
		sendButton.setOnClickListener(this);
		findViewById(R.id.chat_face).setOnClickListener(this);
		findViewById(R.id.chat_back).setOnClickListener(new FinishClickListener(this));

		// 7 x 3 faces a page, the last cell of each page deletes.
		List names = SmileyUtils.getFaceNames(this);
		List pages = new ArrayList();
		for (int i = 0; i < SmileyUtils.pageCount(names.size(), 7, 3); i++) {
			pages.add(SmileyUtils.createFaceGrid(this, i, names, 7, 3, inputEdit));
			View dot = new View(this);
			dot.setBackgroundResource(R.drawable.chat_dot);
			// One dot per face page; only the first starts selected, matching the page the pager
			// opens on.
			dot.setSelected(i == 0);
			// Each dot is 20 by 20 pixels, not density-scaled.
			pageIndicator.addView(dot, 20, 20);
		}
		ViewPager pager = (ViewPager) findViewById(R.id.chat_face_pager);
		pager.setAdapter(new FacePagerAdapter(pages));
		pager.setOnPageChangeListener(new PageSelectListener(this));

		registerReceiver(newMsgReceiver, new IntentFilter("com.minerio.im.newmsg"));
		registerReceiver(msgOperReceiver, new IntentFilter("com.minerio.im.msgoper"));
		new Thread(new ListRefreshTask(this)).start();
		// Delayed 300 ms through the handler, so it runs on the UI thread after the layout has
		// been set up.
		handler.postDelayed(new FocusInputTask(this), 300);
	}

	@Override
	public void onClick(View v) {
		// Only the send button and the face button use this listener, so any other view here is
		// the face button.
		if (v != sendButton) {
			// Toggles the smiley board, and hides the keyboard so the two do not share the screen.
			facePanel.setVisibility(facePanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			hideSoftInput();
			return;
		}
		String text = inputEdit.getText().toString();
		// Only a completely empty input is ignored; whitespace is still sent.
		if (text.length() == 0) {
			return;
		}
		// The preset text goes only into a conversation with no messages yet, and is stored before
		// the typed text so it comes first in the list.
		if (messages.size() <= 0 && content.length() > 0) {
			addMessage(content);
			new Thread(new SendTextRetryTask(this, chatKey + "__" + content)).start();
		}
		addMessage(text);
		// With chatKey "42" and text "hi" the body sent is "42__hi".
		new Thread(new SendTextTask(this, chatKey + "__" + text)).start();
		inputEdit.setText("");
	}

	/**
	 * Stores an outgoing text message, shows it and updates the conversation's session.
	 */
	private void addMessage(String text) {
		String time = CommonUtil.formatCurrentDate("yyyy-MM-dd HH:mm");
		ChatMessage m = new ChatMessage();
		m.setFromUser(username);
		m.setToUser(from);
		// Stored as sent (1) at once, before the network send has run.
		m.setSendState(1);
		m.setContent(text);
		m.setTime(time);
		// Marked read because it is the user's own message.
		m.setReadFlag("1");
		m.setMsgType("msg_type_text");
		m.setChatKey(chatKey);
		// The row id from the insert is set before the message enters the list.
		m.setId(messageDao.insertMessage(m));
		messages.add(m);
		messageCount = messages.size();
		adapter.notifyDataSetChanged();

		Session s = new Session();
		// The session's from is always the peer, so the row names the other user even for outgoing
		// messages.
		s.setFrom(from);
		s.setTo(username);
		s.setXid(chatKey);
		s.setTime(time);
		s.setContent(text);
		s.setType("msg_type_text");
		// Keeps one session row per errand key: the latest text and time replace the old ones.
		if (sessionDao.hasSession(chatKey)) {
			sessionDao.updateSession(s);
		} else {
			sessionDao.insertSession(s);
		}
	}

	void hideSoftInput() {
		CommonUtil.hideKeyboard(inputEdit);
	}

	/**
	 * Called on the sending thread; the list is refreshed on the UI thread.
	 */
	void onSendFailed() {
		// Message code 1 goes to ChatHandler, which does the list work on the UI thread.
		handler.sendEmptyMessage(1);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the two registerReceiver calls in onCreate.
		unregisterReceiver(newMsgReceiver);
		unregisterReceiver(msgOperReceiver);
		// No chat is open any more, so its unread messages count again.
		XmppHelper.defaultStatus = "0";
		super.onDestroy();
	}
}
