/*
 * Makes the next comment a reply to one commenter: the table and ids are stored on the fragment,
 * the keyboard opens and the hint names the target.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;

import com.minerio.util.CommonUtil;

final class ReplyNameClickListener2 implements View.OnClickListener {
	private ShareDetailFragment fragment;
	private final TableLayout table;
	private final String name;

	ReplyNameClickListener2(ShareDetailFragment fragment, TableLayout table, String name) {
		this.fragment = fragment;
		this.table = table;
		this.name = name;
	}

	@Override
	public final void onClick(View v) {
		fragment.replyTable = table;
		// The tag must read "account:comment", so "12:345" gives rootAccountId "12" and
		// rootCommentId "345"; a tag without ':' makes ids[1] throw.
		String[] ids = ((String) v.getTag()).split(":");
		fragment.rootAccountId = ids[0];
		fragment.rootCommentId = ids[1];
		CommonUtil.showKeyboard(fragment.commentInput);
		fragment.replyPrefix = "回复<font color='#29aecb'>" + name + "</font>：";
		fragment.commentInput.setHint(Html.fromHtml(fragment.replyPrefix));
	}
}
