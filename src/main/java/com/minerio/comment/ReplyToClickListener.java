/*
 * Starts a reply like ReplyClickListener3, but takes the target name as a fixed string and leaves
 * replyHint unchanged.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;

final class ReplyToClickListener implements View.OnClickListener {
	private ErrandClaimedFragment fragment; 
	private final TableLayout layout;
	private final String text;
	
	ReplyToClickListener(ErrandClaimedFragment fragment, TableLayout layout, String text){
		this.fragment = fragment;
		this.layout = layout;
		this.text = text;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.replyTable = layout;
		// The tag must read "foxeaId:commentId"; for example "8:3" gives root user "8" and root
		// comment "3".
		String tagStr = (String)v.getTag();
		String []arr = tagStr.split(":");
		fragment.rootFoxeaId = arr[0];
		fragment.rootCommentId = arr[1];
		
		if (fragment.secondBottomBar.getVisibility() == View.GONE)
			com.minerio.util.CommonUtil.showOrHideKeyboard(true, fragment.commentInput);
		else
			com.minerio.util.CommonUtil.showKeyboard(fragment.commentInput);
		fragment.replyPrefix = "回复<font color='#29aecb'>" + text + "</font>：";
		fragment.commentInput.setHint(Html.fromHtml(fragment.replyPrefix));
	}
}
