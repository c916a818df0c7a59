/*
 * Runnable that marks every stored message of the activity's current chat key as read.
 */
package com.minerio.im;

final class ListRefreshTask implements Runnable {
	//ChatActivity的引用
	private ChatActivity activity;
	
	ListRefreshTask(ChatActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.messageDao.markAllRead(activity.chatKey);
	}
}
