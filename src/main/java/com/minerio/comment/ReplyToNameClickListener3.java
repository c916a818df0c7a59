/*
 * Click handler on a name that makes it the reply target, using a name fixed at construction. It
 * sets the reply table and the ids from the tag, opens the keyboard and sets the reply hint.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;

import com.minerio.util.CommonUtil;

final class ReplyToNameClickListener3 implements View.OnClickListener {
	private RewardClaimedFragment fragment;

	private final TableLayout layout;

	private final String replyName;

	ReplyToNameClickListener3(RewardClaimedFragment parent,
			TableLayout layout1, String name) {
		fragment = parent;
		layout = layout1;
		replyName = name;
	}

	@Override
	public final void onClick(View v) {
		// Unlike the comment-click handler, this sets no replyContainer.
		fragment.replyTable = layout;
		// The tag must be "account:comment". For example, "9:102" sets account "9" and root
		// comment "102".
		String tags[] = ((String) v.getTag()).split(":");
		fragment.authorAccountId = tags[0];
		fragment.rootCommentId = tags[1];
		if (fragment.bottomBar2.getVisibility() == View.GONE) {
			CommonUtil.showOrHideKeyboard(true, fragment.commentInput);
		} else {
			CommonUtil.showKeyboard(fragment.commentInput);
		}
		// The stored replyName, not text read from a view, goes into the coloured HTML prefix.
		fragment.replyPrefix = "回复<font color='#29aecb'>" + replyName
				+ "</font>：";
		fragment.commentInput.setHint(Html.fromHtml(fragment.replyPrefix));
	}
}
