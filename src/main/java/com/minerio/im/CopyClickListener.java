/*
 * Handles the copy option of the message dialog: it closes the dialog, puts the message text on
 * the system clipboard and shows a short confirmation toast.
 */
package com.minerio.im;

import android.app.AlertDialog;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

final class CopyClickListener implements View.OnClickListener {
    	/**
    	 * Gives access to the chat activity through its activity field.
    	 */
    	private MsgOperReceiver receiver;
    	private final AlertDialog dialog;
    	private final ChatMessage message;
		CopyClickListener(MsgOperReceiver receiver, AlertDialog dialog, ChatMessage message) {
			this.receiver = receiver;
			this.dialog = dialog;
			this.message = message;
		}
		@Override
		public void onClick(View v) {
			dialog.dismiss();
			//得到剪贴板管理器
			ClipboardManager cmb = (ClipboardManager) receiver.activity.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(message.getContent());
			Toast.makeText(receiver.activity.getApplicationContext(), "已复制到剪切板", Toast.LENGTH_SHORT).show();
		}
    }
