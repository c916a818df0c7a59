/*
 * One-to-one chat screen. onCreate reads the chat and counterpart details from the launching
 * intent, builds the views and opens the XMPP chat on a background thread. The message list is
 * shared through NMessageFragment.messageMap under the key chatId_counterpartId, so reopening the
 * same chat reuses it. Each control gets a small listener class that reaches back into the
 * package-private fields here. CommonUtil.tag holds the same key while the screen is open and is
 * reset to empty on back.
 */
package com.minerio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.minerio.adapter.ChatMessageAdapter;
import com.minerio.adapter.SmileyAdapter;
import com.minerio.comment.NMessageFragment;
import com.minerio.util.CommonUtil;
import com.minerio.util.ContainsEmojiEditText;
import com.minerio.util.LoginCache;

import java.util.ArrayList;

import org.jivesoftware.smack.Chat;

public class ErrandsIMActivity extends Activity
{
	private String counterpartHeadUrl;
	/**
	 * Intent extra "id"; it also names the history file and keys this screen in
	 * AppStatusChecker.errandsIMActivityMap.
	 */
	String chatId;
	/**
	 * Same list object as in NMessageFragment.messageMap, so additions and clears show there too;
	 * SendClickListener adds Entry items.
	 */
	ArrayList messages;
	/**
	 * Set by CreateChatTask on a background thread; it stays null until that task finishes.
	 */
	Chat chat;
	View rootView;
	ListView listView;
	private ImageView backButton;
	private Button submitButton;
	private TextView titleView;
	ChatMessageAdapter adapter;
	ContainsEmojiEditText commentInput;
	String counterpartId;
	private String counterpartName;
	/**
	 * Intent extra "content"; it is sent as the first message when the list is still empty (see
	 * SendClickListener).
	 */
	String content;
	GridView emotionBoard;
	ImageView emotionButton;
	ImageView moreButton;
	
	/**
	 * Menu holding the delete entry; DeleteMenuClickListener hides it.
	 */
	View menuView;
	private View deleteMenuItem;

	public ErrandsIMActivity()
	{
		// The handler is created here but not kept.
		new ErrandsHandler(this);
	}

	/**
	 * Hides the soft keyboard only when the input method is active and a focused view with a
	 * window token exists, since hideSoftInputFromWindow needs that token; HIDE_NOT_ALWAYS keeps a
	 * keyboard that was forced open.
	 */
	static void hideSoftInput(ErrandsIMActivity activity)
	{
		activity.getApplicationContext();
		InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager.isActive() && activity.getCurrentFocus() != null
				&& activity.getCurrentFocus().getWindowToken() != null)
		{
			inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		// Missing extras come back as null, and string concatenation then turns them into "null",
		// so the key becomes e.g. "null_null".
		chatId = getIntent().getStringExtra("id");
		counterpartName = getIntent().getStringExtra("counterpart_name");
		counterpartId = getIntent().getStringExtra("counterpart_id");
		counterpartHeadUrl = getIntent().getStringExtra("counterpart_headurl");
		content = getIntent().getStringExtra("content");
		
		// Key shared by messageMap and CommonUtil.tag; chatId 42 and counterpartId 7 give "42_7".
		String markTag = chatId + "_" + counterpartId;
		CommonUtil.tag = markTag;
		
		// rootView is kept so the keyboard can be hidden from it on exit.
		rootView = getLayoutInflater().inflate(R.layout.activity_errandsim, null);
		backButton = ((ImageView) rootView.findViewById(R.id.activity_errandsim_back));
		commentInput = (ContainsEmojiEditText) rootView.findViewById(R.id.activity_errandsim_comment_input);
		titleView = (TextView) rootView.findViewById(R.id.activity_errandsim_title);
		listView = ((ListView) rootView.findViewById(R.id.activity_errandsim_listview));
		submitButton = ((Button) rootView.findViewById(R.id.activity_errandsim_submit));
		emotionButton = ((ImageView) rootView.findViewById(R.id.activity_errandsim_emotion));
		emotionBoard = ((GridView) rootView.findViewById(R.id.activity_errandsim_emotion_board));
		
		moreButton = ((ImageView) rootView.findViewById(R.id.activity_errandsim_more));
		menuView = rootView.findViewById(R.id.activity_errandsim_menu);
		deleteMenuItem = rootView.findViewById(R.id.activity_errandsim_menu_delete);
		
		setContentView(rootView);
		titleView.setText(counterpartName);
		
		// The chat is created in parallel with the rest of onCreate, so chat may still be null
		// when the first send happens.
		Thread localThread = new Thread(new CreateChatTask(this));
		localThread.start();

		// Reuse the list cached for this key so messages from earlier visits show again; otherwise
		// register a new empty list under it.
		if (NMessageFragment.messageMap.containsKey(markTag))
		{
			messages = ((ArrayList) NMessageFragment.messageMap.get(markTag));
		} else
		{
			messages = new ArrayList();
			NMessageFragment.messageMap.put(markTag, messages);
		}

		adapter = new ChatMessageAdapter(this, messages, counterpartHeadUrl);
		listView.setAdapter(adapter);
		
		AppStatusChecker.errandsIMActivityMap.put(chatId, this);

		backButton.setOnClickListener(new BackClickListener(this));

		submitButton.setOnClickListener(new SendClickListener(this));
		
		emotionButton.setOnClickListener(new EmotionToggleClickListener(this));
		emotionBoard.setAdapter(new SmileyAdapter(this));
		emotionBoard.setOnItemClickListener(new SmileyItemClickListener(this));
		commentInput.setOnTouchListener(new EmotionPanelTouchListener(this));
		listView.setOnItemClickListener(new ErrandsItemClickListener(this));
		
		moreButton.setOnClickListener(new PanelToggleListener(this));
		deleteMenuItem.setOnClickListener(new DeleteMenuClickListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key repeats BackClickListener's steps, and the default handling still runs
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			CommonUtil.hideKeyboard(rootView);
			CommonUtil.tag = "";
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shows the delete-history confirmation only to logged-in users; others get a short toast
	 * asking them to log in first.
	 */
	final void showDeleteDialog()
	{
		if (!LoginCache.isLoggedIn())
		{
			Toast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
		} else
		{
			final AlertDialog localAlertDialog = new AlertDialog.Builder(this).create();
			// show() comes before setContentView on the window, because AlertDialog builds its own
			// content when first shown and would replace a view set earlier.
			localAlertDialog.show();
			Window localWindow = localAlertDialog.getWindow();
			localWindow.setContentView(R.layout.claim_dg);
			TextView localTextView1 = (TextView) localWindow.findViewById(R.id.claim_dg_tips);
			Button localButton1 = (Button) localWindow.findViewById(R.id.claim_dg_ok);
			Button localButton2 = (Button) localWindow.findViewById(R.id.claim_dg_cancel);
			((TextView) localTextView1).setText("确定删除该聊天记录？");
			// OK deletes the history through ConfirmDeleteClickListener; Cancel only dismisses.
			localButton1.setOnClickListener(new ConfirmDeleteClickListener(this, localAlertDialog));
			localButton2.setOnClickListener(new CancelDialogClickListener(this, localAlertDialog));
		}
	}
}
