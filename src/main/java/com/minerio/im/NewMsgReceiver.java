/*
 * Appends a message received by broadcast to the open chat when it belongs to that chat, marking
 * it read in storage and refreshing the list.
 */
package com.minerio.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 消息广播接收器
 * 
 */
final class NewMsgReceiver extends BroadcastReceiver {
	//ChatActivity的引用
	private ChatActivity activity;
	
	private NewMsgReceiver(ChatActivity activity) {
		this.activity = activity;
	}

	NewMsgReceiver(ChatActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle b = intent.getBundleExtra("msg");
		// The intent must carry a bundle named msg holding a serialized ChatMessage, or this line
		// throws.
		ChatMessage m = (ChatMessage)b.getSerializable("msg");
		// With no messages loaded, the activity's chat key decides; otherwise the chat key of the
		// first loaded message does.
		if(activity.messages.size() <= 0){
			if(!activity.chatKey.equals(m.getChatKey())) return;
			activity.messageDao.markRead(m.getId());
			activity.messages.add(m);
			activity.messageCount = activity.messages.size();
			activity.adapter.notifyDataSetChanged();
		}else{
			ChatMessage rec = (ChatMessage) activity.messages.get(0);
			if(rec.getChatKey().equals(m.getChatKey())){
				activity.messageDao.markRead(m.getId());
				activity.messages.add(m);
				activity.messageCount = activity.messages.size();
				activity.adapter.notifyDataSetChanged();
			}
		}
		
	}
}
