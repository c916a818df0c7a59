/*
 * Handles deleting one message: it closes the dialog, removes the entry at the captured position
 * from memory, refreshes the count and the list, and deletes the stored copy by the message's id.
 */
package com.minerio.im;

import android.app.AlertDialog;
import android.view.View;

    final class DeleteSingleClickListener implements View.OnClickListener {
    	private MsgOperReceiver receiver;
    	private final AlertDialog dialog;
    	private final int position;
    	private final ChatMessage message;
		DeleteSingleClickListener(MsgOperReceiver receiver, AlertDialog dialog, int position, ChatMessage message) {
			this.receiver = receiver;
			this.dialog = dialog;
			this.position = position;
			this.message = message;
		}
		@Override
		public void onClick(View v) {
			dialog.dismiss();
			// position was captured when the dialog opened and must still point at this message.
			receiver.activity.messages.remove(position);
			receiver.activity.messageCount = receiver.activity.messages.size();
			receiver.activity.adapter.notifyDataSetChanged();
			receiver.activity.messageDao.deleteMessage(message.getId());
		}
    }
