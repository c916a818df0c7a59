/*
 * Does the same reply targeting as ReplyToTextListener, and also stores anchor as the fragment's
 * emptyHint; the author name is read from a TextView at click time, so later text changes show up
 * in the hint.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.minerio.util.CommonUtil;

final class ReplyToViewListener implements View.OnClickListener {
	private AccompanyDetailFragmentBase fragment;
	
	private final TableLayout replyLayout;
	
	private final View anchor;

	private final TextView textView;
	
	ReplyToViewListener(AccompanyDetailFragmentBase fragment, TableLayout replyLayout, View anchor, TextView textView) {
		this.fragment = fragment;
		this.replyLayout = replyLayout;
		this.anchor = anchor;
		this.textView = textView;
	}

	@Override
	public final void onClick(View v) {
		fragment.replyTable = replyLayout;
		fragment.emptyHint = anchor;
		// Tag format is "foxeaId:commentId"; only the first two colon-separated parts are used.
		String[] tag = ((String)v.getTag()).split(":");
		fragment.rootFoxeaId = tag[0];
		fragment.rootCommentId = tag[1];
		// bottomBar2 stays GONE until ToggleInputPanelListener shows it, and each state gets a
		// different CommonUtil keyboard call.
		if (fragment.bottomBar2.getVisibility() == View.GONE) {
			CommonUtil.showOrHideKeyboard(true, fragment.commentInput);
		} else {
			CommonUtil.showKeyboard(fragment.commentInput);
		}
		
		fragment.replyPrefix = "回复<font color='#29aecb'>"
				+ textView.getText().toString() + "</font>：";
		fragment.commentInput.setHint(Html.fromHtml(fragment.replyPrefix));
	}
}
