/*
 * Click handler that points the fragment's reply target at a commenter named in the thread. It
 * records the reply table and splits the clicked view's tag into a user id and a comment id. It
 * then focuses the comment input or opens the keyboard, depending on bottom bar 2, and sets an
 * HTML hint naming the reply target.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;

import com.minerio.util.CommonUtil;

final class ReplyToNameClickListener4 implements View.OnClickListener {
	private CommentFragment fragment;

	private final TableLayout replyLayout;
	private final String replyName;

	ReplyToNameClickListener4(CommentFragment fragment, TableLayout table,
			String replyName) {
		this.fragment = fragment;
		this.replyLayout = table;
		this.replyName = replyName;
	}

	@Override
	public void onClick(View v) {
		fragment.replyTable = replyLayout;

		// The tag must be a String of the form userId:commentId, e.g. "12:345" gives rootUserId
		// "12" and rootCommentId "345"; a tag with no colon makes tag[1] throw.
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

		fragment.replyPrefix = "回复<font color='#29aecb'>" + replyName + "</font>：";
		fragment.commentInput.setHint(Html.fromHtml(fragment.replyPrefix));
	}
}
