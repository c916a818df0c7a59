/*
 * Handles the delete-all option: it closes the dialog, empties the in-memory message list,
 * refreshes the count and the list view, then deletes the stored messages for the activity's chat
 * key.
 */
package com.minerio.im;

import android.app.AlertDialog;
import android.view.View;

final class DeleteAllClickListener implements View.OnClickListener {
    	private MsgOperReceiver receiver;
    	private final AlertDialog dialog;
		DeleteAllClickListener(MsgOperReceiver receiver, AlertDialog dialog) {
			this.receiver = receiver;
			this.dialog = dialog;
		}
		@Override
		public void onClick(View v) {
			dialog.dismiss();
			// Removing the list from itself clears it in place.
			receiver.activity.messages.removeAll(receiver.activity.messages);
			receiver.activity.messageCount = receiver.activity.messages.size();
			receiver.activity.adapter.notifyDataSetChanged();
			receiver.activity.messageDao.deleteByBak1(receiver.activity.chatKey);
		}
    }
