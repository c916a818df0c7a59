/*
 * Turns a tap on a comment into a reply to it. It stores the comment's table and block, reads the
 * reply target from the tapped view's tag, raises the keyboard and shows a reply prefix with the
 * name from textView as the hint.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.minerio.util.CommonUtil;

final class ReplyClickListener6 implements View.OnClickListener {
	private ShoppingDetailFragment3 fragment;
	private final TableLayout table;
	private final View view;
	private final TextView textView;

	ReplyClickListener6(ShoppingDetailFragment3 fragment, TableLayout table, View view, TextView textView) {
		this.fragment = fragment;
		this.table = table;
		this.view = view;
		this.textView = textView;
	}

	@Override
	public final void onClick(View view) {
		fragment.replyTable = table;
		fragment.replyBlock = this.view;
		// The tag must read "foxeaId:commentId"; for example, "12:34" sets rootFoxeaId to "12" and
		// rootCommentId to "34".
		String ids = (String) view.getTag();
		String[] idArray = ids.split(":");
		fragment.rootFoxeaId = idArray[0];
		fragment.rootCommentId = idArray[1];
		if (fragment.bottomBarAlt.getVisibility() == View.GONE) {
			CommonUtil.showOrHideKeyboard(true, fragment.commentInput);
		} else {
			CommonUtil.showKeyboard(fragment.commentInput);
		}
		fragment.replyPrefix = "回复<font color='#29aecb'>" + textView.getText().toString() + "</font>：";
		fragment.commentInput.setHint(Html.fromHtml(fragment.replyPrefix));
	}
}
