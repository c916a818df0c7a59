/*
 * Long-press listener that broadcasts an operation request of type 1 with the row position, which
 * MsgOperReceiver turns into the message options dialog.
 */
package com.minerio.im;

import android.content.Intent;
import android.view.View;

final class MsgLongClickListener implements View.OnLongClickListener {
	private ChatAdapter adapter;
	private int position;
	
	public MsgLongClickListener(ChatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		Intent msgOper = new Intent("com.minerio.im.msgoper");
		msgOper.putExtra("type", 1);
		msgOper.putExtra("position", position);
		adapter.context.sendBroadcast(msgOper);
		// Returning true consumes the press, so no ordinary click follows it.
		return true;
	}
}
