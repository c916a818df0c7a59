/*
 * Does the same reply setup as CommentReplyClickListener, except that the name in the prefix is
 * the string given to the constructor and replyHint is left unchanged. The listener writes the
 * shared reply fields of ShoppingDetailFragment2 and raises the keyboard on commentInput.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;

import com.minerio.util.CommonUtil;

final class CommentReplyNameClickListener implements View.OnClickListener {

	CommentReplyNameClickListener(ShoppingDetailFragment2 fragment, TableLayout responseTable, String replyName) {
		this.fragment = fragment;
		this.replyTable = responseTable;
		this.replyName = replyName;
	}
	
	private ShoppingDetailFragment2 fragment;
	private final TableLayout replyTable;
	private final String replyName;
	
	@Override
	public final void onClick(View view) {
		this.fragment.replyTable = replyTable;
		
		// the tag holds "<root id>:<comment id>"
		String strTag = (String) view.getTag();
		// With a tag such as "7:90", rootUserId becomes "7" and rootCommentId "90"; a tag without
		// a colon cannot be split into two parts.
		String[] tags = strTag.split(":");
		this.fragment.rootUserId = tags[0];
		this.fragment.rootCommentId = tags[1];

		if (this.fragment.bottomBar2.getVisibility() == View.GONE) {
			CommonUtil.showOrHideKeyboard(true, this.fragment.commentInput);
		} else {
			CommonUtil.showKeyboard(this.fragment.commentInput);
		}
		
		// replyName is fixed when the listener is built, so a name "abc" always yields a hint
		// prefix with abc shown in the link colour.
		this.fragment.replyPrefix = "回复<font color='#29aecb'>" + replyName + "</font>："; 
		this.fragment.commentInput.setHint(Html.fromHtml(this.fragment.replyPrefix));
		
	}
}
