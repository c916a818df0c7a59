/*
 * Click handler like ReplyToNameClickListener4, but it also stores an anchor view as the
 * fragment's reply footer. It reads the target's name from an author TextView when clicked, so the
 * hint reflects that view's current text. The tag split, input focus and HTML hint work the same
 * way.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.minerio.util.CommonUtil;

final class ReplyToViewClickListener implements View.OnClickListener {
	private CommentFragment fragment;

	private final TableLayout replyLayout;
	private final View anchorView;
	private final TextView authorView;

	ReplyToViewClickListener(CommentFragment fragment, TableLayout table,
			View anchor, TextView author) {
		this.fragment = fragment;
		replyLayout = table;
		anchorView = anchor;
		authorView = author;
	}

	@Override
	public void onClick(View v) {
		fragment.replyTable = replyLayout;
		fragment.replyFooter = anchorView;

		// The tag must be a String of the form userId:commentId, e.g. "7:90" gives rootUserId "7"
		// and rootCommentId "90"; a tag with no colon makes tag[1] throw.
		String[] tag = ((String) v.getTag()).split(":");
		fragment.rootUserId = tag[0];
		fragment.rootCommentId = tag[1];

		// With bottom bar 2 hidden, focus is requested on the input; otherwise only the soft
		// keyboard is shown.
		if (fragment.bottomBar2.getVisibility() == View.GONE) {
			CommonUtil.requestInputFocus(true, fragment.commentInput);
		} else {
			CommonUtil.showSoftInput(fragment.commentInput);
		}

		fragment.replyPrefix = "回复<font color='#29aecb'>"
				+ authorView.getText().toString() + "</font>：";
		fragment.commentInput.setHint(Html.fromHtml(fragment.replyPrefix));
	}
}
