/*
 * Starts a reply to a comment: stores the target table and hint view on the fragment, takes the
 * root user id and comment id from the clicked view's tag, opens the keyboard and sets the input
 * hint to a reply prefix with the target name in colour.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

final class ReplyClickListener3 implements View.OnClickListener {
	private ErrandClaimedFragment fragment; 
	private final TableLayout layout;
	private final View view;
	private final TextView textView;
	
	ReplyClickListener3(ErrandClaimedFragment fragment, TableLayout layout, View view, TextView textView){
		this.fragment = fragment;
		this.layout = layout;
		this.view = view;
		this.textView = textView;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.replyTable = layout;
		fragment.replyHint = this.view;
		
		// The tag must read "foxeaId:commentId"; for example "1024:77" gives rootFoxeaId "1024"
		// and rootCommentId "77", and a tag without a colon throws on arr[1].
		String tagStr = (String)v.getTag();
		String []arr = tagStr.split(":");
		fragment.rootFoxeaId = arr[0];
		fragment.rootCommentId = arr[1];
		
		// When the secondary bar is hidden showOrHideKeyboard(true, …) is used, otherwise
		// showKeyboard.
		if (fragment.secondBottomBar.getVisibility() == View.GONE)
			com.minerio.util.CommonUtil.showOrHideKeyboard(true, fragment.commentInput);
		else
			com.minerio.util.CommonUtil.showKeyboard(fragment.commentInput);
		// replyPrefix keeps the HTML markup; only the hint shows it rendered.
		fragment.replyPrefix = "回复<font color='#29aecb'>" + textView.getText().toString() + "</font>：";
		fragment.commentInput.setHint(Html.fromHtml(fragment.replyPrefix));
	}
}
