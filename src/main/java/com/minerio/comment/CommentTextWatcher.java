package com.minerio.comment;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentTextWatcher implements TextWatcher {
	AccountFragment host;

	CommentTextWatcher(final AccountFragment host) {
		this.host = host;
	}

	/**
	 * Empty input triggers neither a search nor the scroll, so clearing the field leaves the panel
	 * as it is.
	 */
	@Override
	public final void afterTextChanged(final Editable s) {
		if (host.campusEdit.getText().toString().length() > 0) {
			host.queryCampusSuggestions(host.campusEdit.getText()
					.toString());
			// scroll down after the next layout pass so that the
			// suggestion panel is in the visible area
			host.registerScrollView
					.post(new ScrollToInputRunnable(this));
		}
	}

	@Override
	public final void beforeTextChanged(final CharSequence s,
			final int start, final int count, final int after) {
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
	}
}
