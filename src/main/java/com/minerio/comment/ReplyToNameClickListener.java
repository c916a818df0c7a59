/*
 * Like ReplyClickListener, but the replied name is fixed at construction and replyBar is left
 * untouched: it sets the reply table and root ids from the tag, opens the keyboard and shows the
 * name in the reply hint.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;

import com.minerio.util.CommonUtil;

final class ReplyToNameClickListener implements View.OnClickListener {
	ReplyToNameClickListener(final GroupDetailFragment owner,
			final TableLayout replyTable, final String name) {
		this.owner = owner;
		this.replyTable = replyTable;
		this.name = name;
	}

	private GroupDetailFragment owner;
	private final TableLayout replyTable;
	private final String name;

	@Override
	public final void onClick(View v) {
		owner.replyTable = replyTable;
		// The tag is read as two colon-separated ids, root foxea id first.
		final String[] ids = ((String) v.getTag()).split(":");
		owner.rootFoxeaId = ids[0];
		owner.rootCommentId = ids[1];
		if (owner.bottomBar2.getVisibility() == View.GONE)
			CommonUtil.showOrHideKeyboard(true, owner.commentInput);
		else
			CommonUtil.showKeyboard(owner.commentInput);
		owner.replyPrefix = "回复<font color='#29aecb'>" + name + "</font>：";
		owner.commentInput.setHint(Html.fromHtml(owner.replyPrefix));
	}
}
