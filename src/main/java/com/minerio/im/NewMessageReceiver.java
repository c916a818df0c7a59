/*
 * Reloads the fragment's session list whenever the broadcast arrives, and flags the switch icon in
 * one view mode.
 */
package com.minerio.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minerio.R;

final class NewMessageReceiver extends BroadcastReceiver {
	private NewsFragment fragment;

	NewMessageReceiver(NewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.fragment.refreshMessages();
		// While viewMode is 1, the icon changes to show that new messages are waiting in the other
		// view.
		if (1 == this.fragment.viewMode) {
			this.fragment.switchImage
					.setImageResource(R.drawable.msg_comment_im);
		}
	}
}
