/*
 * Receives message-operation broadcasts and, for type 1, opens a dialog whose delete-one,
 * delete-all and copy options are wired to the matching listeners. Those listeners reach the
 * chat's list, adapter and storage through this receiver's activity field.
 */
package com.minerio.im;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.minerio.R;

/**
 * 消息操作广播接收器
 * 
 */
final class MsgOperReceiver extends BroadcastReceiver {
	//ChatActivity的引用
	ChatActivity activity;
	
	private MsgOperReceiver(ChatActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; the call only forwards to the private constructor.
	 */
	MsgOperReceiver(ChatActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		int type = intent.getIntExtra("type", 0);
		// Missing extras default to type 0, which opens nothing, and to position 0.
		int position = intent.getIntExtra("position", 0);
		
		// Nothing happens on an empty list; otherwise position must index a current message.
		if(activity.messages.size() > 0){
			final ChatMessage chatMessage = (ChatMessage) activity.messages.get(position);
			
			switch(type) {
				case 1 :
					final AlertDialog dialog = new AlertDialog.Builder(context).create();
			    	// The dialog is shown before its window content is replaced, because
			    	// AlertDialog installs its own layout when first shown and would override an
			    	// earlier setContentView.
			    	dialog.show();
			    	dialog.setCanceledOnTouchOutside(true);
			    	Window dw = dialog.getWindow();
			    	dw.setContentView(R.layout.del_msg_dg);
			    	View delSingle = dw.findViewById(R.id.del_msg_single);
			    	View delAll = dw.findViewById(R.id.del_msg_all);
			    	View copy = dw.findViewById(R.id.del_msg_copy);
			    	
			    	delSingle.setOnClickListener(new  DeleteSingleClickListener(this,dialog,position,chatMessage));
			    	delAll.setOnClickListener(new DeleteAllClickListener(this,dialog));
			    	copy.setOnClickListener(new CopyClickListener(this,dialog,chatMessage));
					break;
			}
		}
		
	}
}
