/*
 * Runnable that sends plain text to the activity's current user over the shared connection and
 * shows a toast on the UI thread when sending fails.
 */
package com.minerio.im;

import com.minerio.MinerioApplication;

import org.jivesoftware.smack.XMPPException;
import android.widget.Toast;

/**
 * 发送文字消息任务
 * 
 */
final class SendTextTask implements Runnable {
	//ChatActivity的引用
	private ChatActivity activity;
	
	//文字消息
	private final String text;

	/**
	 * 发送文字消息任务的构造函数
	 * 
	 * @param text 要发送的文字消息
	 */
	SendTextTask(final ChatActivity activity, final String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void run() {
		try {
			// Throws XMPPException when the connection is missing or closed, which lands in the
			// catch below.
			XmppHelper.sendChatMessage(MinerioApplication.xmppConnection, text, activity.userId);
		} catch (XMPPException e) {
			e.printStackTrace();
			activity.runOnUiThread(() -> Toast.makeText(activity, "", Toast.LENGTH_SHORT).show());
		}
	}
}
