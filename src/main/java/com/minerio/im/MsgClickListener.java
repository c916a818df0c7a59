package com.minerio.im;

import android.content.Intent;
import android.view.View;

/**
 * A tap on an image message opens it in ImgPageActivity; other messages do nothing.
 */
final class MsgClickListener implements View.OnClickListener {
	private ChatAdapter adapter;
	private final ChatMessage message;

	MsgClickListener(ChatAdapter adapter, int position, ChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public final void onClick(View v) {
		if ("msg_type_img".equals(message.getMsgType())) {
			Intent intent = new Intent(adapter.context, ImgPageActivity.class);
			intent.putExtra("url", message.getContent());
			adapter.context.startActivity(intent);
		}
	}
}
