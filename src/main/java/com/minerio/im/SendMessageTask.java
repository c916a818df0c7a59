/*
 * Runnable that sends a prepared Message over the application's shared connection. On failure it
 * tells the activity through onSendFailed and shows a toast.
 */
package com.minerio.im;

import com.minerio.MinerioApplication;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import android.widget.Toast;

/**
 * 发送消息任务
 * 
 */
final class SendMessageTask implements Runnable {
	//ChatActivity的引用
	private ChatActivity activity;
	
	//消息
	private final Message message;

	/**
	 * 发送消息任务的构造函数
	 */
	SendMessageTask(ChatActivity activity, final Message message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		try {
			XmppHelper.sendMessage(MinerioApplication.xmppConnection, message);
		} catch (XMPPException e) {
			e.printStackTrace();
			activity.onSendFailed();
			// The toast goes through runOnUiThread so it can be shown when the task runs on
			// another thread.
			activity.runOnUiThread(() -> Toast.makeText(activity, "", Toast.LENGTH_SHORT).show());
		}
	}
}
