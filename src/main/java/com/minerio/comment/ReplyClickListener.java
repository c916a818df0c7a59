/*
 * Turns the comment input into a reply to the clicked comment: it records the reply table and bar,
 * takes the root ids from the view's tag, opens the keyboard and sets the hint to the name from
 * nameText wrapped in a coloured font tag.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.minerio.util.CommonUtil;

final class ReplyClickListener implements View.OnClickListener {
	ReplyClickListener(final GroupDetailFragment owner,
			final TableLayout replyTable, final View replyBar,
			final TextView nameText) {
		this.owner = owner;
		this.replyTable = replyTable;
		this.replyBar = replyBar;
		this.nameText = nameText;
	}

	private GroupDetailFragment owner;
	private final TableLayout replyTable;
	private final View replyBar;
	private final TextView nameText;

	@Override
	public final void onClick(View v) {
		owner.replyTable = replyTable;
		owner.replyBar = replyBar;
		// The tag must hold two colon-separated ids; a tag of "12:34" sets rootFoxeaId to 12 and
		// rootCommentId to 34.
		final String[] ids = ((String) v.getTag()).split(":");
		owner.rootFoxeaId = ids[0];
		owner.rootCommentId = ids[1];
		// Which keyboard call is used depends on whether bottomBar2 is currently hidden.
		if (owner.bottomBar2.getVisibility() == View.GONE)
			CommonUtil.showOrHideKeyboard(true, owner.commentInput);
		else
			CommonUtil.showKeyboard(owner.commentInput);
		owner.replyPrefix = "回复<font color='#29aecb'>"
				+ nameText.getText().toString() + "</font>：";
		owner.commentInput.setHint(Html.fromHtml(owner.replyPrefix));
	}
}
