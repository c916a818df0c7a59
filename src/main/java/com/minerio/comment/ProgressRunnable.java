/*
 * Advances PhotoStore.counter one step at a time up to the number of stored items. It posts a
 * what=1 message to the adapter's handler after each step and once more on reaching the end.
 */
package com.minerio.comment;

import android.os.Message;

import com.king.photo.util.PhotoStore;

final class ProgressRunnable implements Runnable {
	private PublishGridAdapter adapter;

	ProgressRunnable(PublishGridAdapter gridAdapter) {
		adapter = gridAdapter;
	}

	@Override
	public final void run() {
		while (true) {
			// Example: a counter of 2 with 4 items steps to 3 and 4, then sends the final message,
			// three messages in all.
			if (PhotoStore.counter == PhotoStore.items.size()) {
				Message message = new Message();
				message.what = 1;
				adapter.handler.sendMessage(message);
				break;
			}
			PhotoStore.counter++;
			Message localMessage2 = new Message();
			localMessage2.what = 1;
			adapter.handler.sendMessage(localMessage2);
		}
	}
}
