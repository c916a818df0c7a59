/*
 * Receives the messages posted by ProgressRunnable. For what=1 it redraws the grid through the
 * fragment's gridAdapter on the thread that created the handler; other codes are ignored.
 */
package com.minerio.comment;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
	private PublishGridAdapter adapter;

	RefreshHandler(PublishGridAdapter gridAdapter) {
		adapter = gridAdapter;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			adapter.fragment.gridAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}
