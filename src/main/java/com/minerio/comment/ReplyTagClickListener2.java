/*
 * Aims the next comment at one reply. It stores the table and hint view on the fragment, takes the
 * target ids from the clicked view's tag, opens the keyboard and shows the name as the input hint.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.minerio.util.CommonUtil;

final class ReplyTagClickListener2 implements View.OnClickListener {
	private ShareDetailFragment fragment;
	private final TableLayout table;
	private final View hint;
	private final TextView name;

	ReplyTagClickListener2(ShareDetailFragment fragment, TableLayout table, View hint, TextView name) {
		this.fragment = fragment;
		this.table = table;
		this.hint = hint;
		this.name = name;
	}

	@Override
	public final void onClick(View v) {
		fragment.replyTable = table;
		fragment.replyHintView = hint;
		String[] ids = ((String) v.getTag()).split(":");
		fragment.rootAccountId = ids[0];
		fragment.rootCommentId = ids[1];
		CommonUtil.showKeyboard(fragment.commentInput);
		// The name is read at click time, so a later change to the TextView is picked up.
		fragment.replyPrefix = "回复<font color='#29aecb'>" + name.getText().toString() + "</font>：";
		fragment.commentInput.setHint(Html.fromHtml(fragment.replyPrefix));
	}
}
