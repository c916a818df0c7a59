/*
 * Accepts a pending friend request when the user picks the dialog entry. It creates a roster group
 * and adds the sender as a roster friend. On success it starts a background task that messages the
 * sender, marks the session disposed in the store and in memory, and moves the session to the top
 * of the list.
 */
package com.minerio.im;

import android.content.DialogInterface;
import android.content.Intent;

import com.minerio.MinerioApplication;
import com.minerio.util.CommonUtil;

import org.jivesoftware.smack.Roster;

final class FriendAddConfirmListener implements DialogInterface.OnClickListener {
	MessageItemClickListener messageListener;
	private final Session item;

	FriendAddConfirmListener(
			final MessageItemClickListener messageClickListener,
			final Session item) {
		this.messageListener = messageClickListener;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Roster roster = MinerioApplication.xmppConnection.getRoster();
		XmppHelper.createGroup(roster, "");

		if (XmppHelper.addFriend(roster, new StringBuilder(
				String.valueOf(this.item.getFrom())).append("@")
				.append(MinerioApplication.xmppConnection.getServiceName())
				.toString(), this.item.getFrom(), "")) {
			// The confirmation message goes out on its own thread, so the dialog's click handler
			// does not wait on it.
			new Thread(new FriendAddSuccessTask(this, this.item)).start();
			this.messageListener.fragment.messageStore.markDisposed(this.item
					.getSessionId());
			// The session is removed, then re-inserted at index 0 with disposed "1", so it moves
			// to the top and cannot be confirmed again.
			this.messageListener.fragment.imMessages.remove(this.item);
			this.item.setDisposed("1");
			this.messageListener.fragment.imMessages.add(0, this.item);
			this.messageListener.fragment.imAdapter.notifyDataSetChanged();
			Intent intent = new Intent("com.minerio.im.friends_online_status_change");
			this.messageListener.fragment.context.sendBroadcast(intent);
		} else {
			CommonUtil.logError("\u6dfb\u52a0\u597d\u53cb\u5931\u8d25");
		}
	}
}
