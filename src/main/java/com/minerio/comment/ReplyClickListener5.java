/*
 * Turns a tap on a comment in PunishDetailFragment into a reply to it. The listener writes
 * responseTable, moreResponses, rootFoxeaId, rootCommentId and replyPrefix, and raises the
 * keyboard on commentInput. ResetReplyClickListener6 restores the top-level target.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.minerio.util.CommonUtil;

final class ReplyClickListener5 implements View.OnClickListener {

	ReplyClickListener5(PunishDetailFragment fragment, TableLayout responseTable, View moreResponses, TextView fotout) {
		this.fragment = fragment;
		this.replyTable = responseTable;
		this.replyView = moreResponses;
		this.replyText = fotout;
	}
	
	private PunishDetailFragment fragment;
	private final TableLayout replyTable;
	private final View replyView;
	private final TextView replyText;
	
	@Override
	public final void onClick(View view) {
		this.fragment.responseTable = replyTable;
		this.fragment.moreResponses = replyView;
		
		// the tag holds "<root id>:<comment id>"
		String strTag = (String) view.getTag();
		// The tag must contain a colon: "12:34" gives rootFoxeaId "12" and rootCommentId "34".
		String[] tags = strTag.split(":");
		this.fragment.rootFoxeaId = tags[0];
		this.fragment.rootCommentId = tags[1];
		
		// The keyboard call depends on whether bottomBar2 is currently GONE.
		if (this.fragment.bottomBar2.getVisibility() == View.GONE) {
			CommonUtil.showOrHideKeyboard(true, this.fragment.commentInput);
		} else {
			CommonUtil.showKeyboard(this.fragment.commentInput);
		}
		
		// The name is read from the tapped comment's name view at click time and wrapped in a
		// coloured font tag; Html.fromHtml turns it into styled hint text.
		this.fragment.replyPrefix = "回复<font color='#29aecb'>" + replyText.getText().toString() + "</font>："; 
		this.fragment.commentInput.setHint(Html.fromHtml(this.fragment.replyPrefix));
		
	}
}
