/*
 * Click listener that closes the chat screen by finishing the activity it holds.
 */
package com.minerio.im;

import android.view.View;

/**
 * 点击后关闭聊天界面的监听器
 * 
 */
final class FinishClickListener implements View.OnClickListener {
	//ChatActivity的引用
	private ChatActivity activity;
	
	FinishClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
