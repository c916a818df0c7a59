/*
 * Handler bound to the given looper that writes each message's obj, as text, onto the fragment's
 * retryText. CountdownThread2 posts its labels here.
 */
package com.minerio.comment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MessageHandler extends Handler {

	private ModifyPhoneFragment owner;

	public MessageHandler(ModifyPhoneFragment owner, Looper lo) {

		super(lo);
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {

		super.handleMessage(msg);

		// A message with a null obj would throw here, so senders must always set obj.
		owner.retryText.setText(msg.obj.toString());
	}

}
