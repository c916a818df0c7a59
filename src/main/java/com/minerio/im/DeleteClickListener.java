/*
 * Deletes a session the user chose from the long-press popup. It closes the popup, removes the
 * session row and its stored messages, sends a broadcast, and reloads the fragment's list.
 */
package com.minerio.im;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	private MessageItemLongClickListener longClickListener;
	private final AlertDialog dialog;
	private final Session item;

	DeleteClickListener(MessageItemLongClickListener longClickListener, AlertDialog dialog, Session session) {
		this.longClickListener = longClickListener;
		this.dialog = dialog;
		this.item = session;
	}

	@Override
	public final void onClick(View view) {
		// The popup is dismissed first, so it closes even if a later store call throws.
		this.dialog.dismiss();
		longClickListener.fragment.messageStore.deleteSession(item);
		// Messages are matched on the session's xid, the same key used to delete the session row.
		longClickListener.fragment.messageRecorder.deleteByBak1(item.getXid());
		longClickListener.fragment.context.sendBroadcast(new Intent(""));
		longClickListener.fragment.refreshMessages();
	}
}
