/*
 * Scrolls the host's registerScrollView to the bottom and then focuses campusEdit, reaching the
 * fragment through the watcher's host field.
 */
package com.minerio.comment;

import android.widget.ScrollView;

final class ScrollToInputRunnable implements Runnable {
	private CommentTextWatcher host;

	ScrollToInputRunnable(final CommentTextWatcher host) {
		this.host = host;
	}

	@Override
	public final void run() {
		host.host.registerScrollView.fullScroll(ScrollView.FOCUS_DOWN);
		host.host.campusEdit.requestFocus();
	}
}
