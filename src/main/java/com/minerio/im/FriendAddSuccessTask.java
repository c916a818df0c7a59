package com.minerio.im;

import com.minerio.MinerioApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jivesoftware.smack.XMPPException;

final class FriendAddSuccessTask implements Runnable {
	private FriendAddConfirmListener dialogListener;
	private final Session item;

	FriendAddSuccessTask(final FriendAddConfirmListener dialogClickListener,
			final Session item) {
		this.dialogListener = dialogClickListener;
		this.item = item;
	}

	@Override
	public final void run() {
		try {
			// Concatenates the sender id, the local username, a type marker and a formatted
			// timestamp into one chat message for the new friend.
			String message = new StringBuilder(String.valueOf(this.item
					.getFrom()))
					.append("")
					.append(this.dialogListener.messageListener.fragment.username)
					.append("\u534dmsg_type_add_friend_success")
					.append("\u534d\u534d")
					.append(new SimpleDateFormat("").format(new Date())).toString();
			// Runs off the UI thread and tells the sender that the friend request was accepted.
			XmppHelper.sendChatMessage(MinerioApplication.xmppConnection,
					message, this.item.getFrom());
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}
}
