/*
 * Switches ErrandDetailFragment's input into reply mode for one comment. It records the target
 * table and gap line and parses the reply ids from the clicked view's tag. It then raises the
 * keyboard and sets an HTML hint naming the person being replied to.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.minerio.util.CommonUtil;

final class ReplyClickListener4 implements View.OnClickListener {

	private final TableLayout table;
	private final View anchor;
	private final TextView nameView;
	private ErrandDetailFragment fragment;

	ReplyClickListener4(ErrandDetailFragment fragment, TableLayout table, View anchor, TextView nameView) {
		this.fragment = fragment;
		this.table = table;
		this.anchor = anchor;
		this.nameView = nameView;
	}

	@Override
	public final void onClick(View v) {
		fragment.responseTable = table;
		fragment.responseGapLine = anchor;
		String tag = (String) v.getTag();
		// The tag must hold two colon-separated parts. For example, "42:7" gives rootFoxeaId "42"
		// and rootCommentId "7".
		String[] parts = tag.split(":");
		fragment.rootFoxeaId = parts[0];
		fragment.rootCommentId = parts[1];
		if (fragment.bottomBar2.getVisibility() == View.GONE) {
			CommonUtil.showOrHideKeyboard(true, fragment.commentInput);
		} else {
			CommonUtil.showKeyboard(fragment.commentInput);
		}
		fragment.replyPrefix = "回复<font color='#29aecb'>"
				+ nameView.getText().toString() + "</font>：";
		fragment.commentInput.setHint(Html.fromHtml(fragment.replyPrefix));
	}
}
