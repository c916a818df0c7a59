/*
 * Aims a reply at a comment whose author name is fixed at construction: it records the reply table
 * and root ids, brings up the keyboard and sets an HTML hint that shows the name in color.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;

import com.minerio.util.CommonUtil;

final class ReplyToTextListener implements View.OnClickListener {
	private AccompanyDetailFragmentBase fragment;
	
	private final TableLayout replyLayout;

	private final String text;
	
	ReplyToTextListener(AccompanyDetailFragmentBase fragment, TableLayout replyLayout, String text) {
		this.fragment = fragment;
		this.replyLayout = replyLayout;
		this.text = text;
	}

	@Override
	public final void onClick(View v) {
		fragment.replyTable = replyLayout;
		// The tag must be a String such as "abc:42", which gives rootFoxeaId "abc" and
		// rootCommentId "42"; a tag without a colon throws here.
		String[] tag = ((String)v.getTag()).split(":");
		fragment.rootFoxeaId = tag[0];
		fragment.rootCommentId = tag[1];
		if (fragment.bottomBar2.getVisibility() == View.GONE) {
			CommonUtil.showOrHideKeyboard(true, fragment.commentInput);
		} else {
			CommonUtil.showKeyboard(fragment.commentInput);
		}
		
		fragment.replyPrefix = "回复<font color='#29aecb'>"
				+ text + "</font>：";
		fragment.commentInput.setHint(Html.fromHtml(fragment.replyPrefix));
	}
}
