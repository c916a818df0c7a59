/*
 * Runnable that gives keyboard focus to the chat activity's text input when run.
 */
package com.minerio.im;

/**
 * 输入框获得焦点任务
 * 
 */
final class FocusInputTask implements Runnable {
	//ChatActivity的引用
	private ChatActivity activity;
	
	FocusInputTask(ChatActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.inputEdit.requestFocus();
	}
}
