/*
 * A Handler bound to the given Looper. Every message it receives clears the main activity's
 * exitPending flag, whatever the message's code.
 */
package com.minerio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MainHandler extends Handler {

	private MainActivity activity;

	MainHandler(MainActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.exitPending = false;
	}
}
