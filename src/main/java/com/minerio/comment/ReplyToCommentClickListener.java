/*
 * Click handler on a comment that makes it the reply target. It records the comment's table and
 * container, reads the author and comment ids from the clicked view's tag, opens the keyboard and
 * sets the reply hint to the commenter's name.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.minerio.util.CommonUtil;

final class ReplyToCommentClickListener implements View.OnClickListener {
	private RewardClaimedFragment fragment;

	private final TableLayout layout;

	private final View view;

	private final TextView nameView;

	ReplyToCommentClickListener(RewardClaimedFragment parent,
			TableLayout layout1, View view, TextView nameView) {
		fragment = parent;
		layout = layout1;
		this.view = view;
		this.nameView = nameView;
	}

	@Override
	public final void onClick(View v) {
		fragment.replyTable = layout;
		fragment.replyContainer = view;
		// The tag has the form "account:comment". For example, "123:45" gives account "123" and
		// comment "45". A tag with no colon leaves no index 1.
		String tags[] = ((String) v.getTag()).split(":");
		fragment.authorAccountId = tags[0];
		fragment.rootCommentId = tags[1];
		// When bottomBar2 is gone, showOrHideKeyboard is used. Otherwise showKeyboard is used.
		if (fragment.bottomBar2.getVisibility() == View.GONE) {
			CommonUtil.showOrHideKeyboard(true, fragment.commentInput);
		} else {
			CommonUtil.showKeyboard(fragment.commentInput);
		}
		// The prefix is HTML that colours the name. It is stored on the fragment and shown as the
		// hint through Html.fromHtml.
		fragment.replyPrefix = "回复<font color='#29aecb'>"
				+ nameView.getText().toString() + "</font>：";
		fragment.commentInput.setHint(Html.fromHtml(fragment.replyPrefix));
	}
}
