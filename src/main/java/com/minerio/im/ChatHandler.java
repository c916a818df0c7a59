/*
 * Forwards message code 1 to the activity's adapter so its list redraws; any other code is
 * ignored.
 */
package com.minerio.im;

import android.os.Handler;
import android.os.Message;

final class ChatHandler extends Handler {
	private ChatActivity activity;

	ChatHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 1:
			activity.adapter.notifyDataSetChanged();
			break;
		}
	}
}
