/*
 * Sets one of the owner AccountFragment's text views from msg.obj on the given looper's thread.
 */
package com.minerio.comment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class TitleHandler extends Handler{
	
	private AccountFragment owner;

	public TitleHandler(AccountFragment owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg){
		// what 11 sets the user name, 22 the campus, and any other value, 0 included, the retry
		// view.
		switch(msg.what){
			case 11:owner.usernameView.setText(msg.obj.toString());break;
			case 22:owner.campusView.setText(msg.obj.toString());break;
			default:owner.validCodeRetryView.setText(msg.obj.toString());
		} 
	} 
}
