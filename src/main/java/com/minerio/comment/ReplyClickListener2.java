/*
 * Prepares the claim page's comment input as a reply to a clicked comment. It records the target
 * table and hint view, takes the target ids from the clicked view's tag, brings up the keyboard,
 * and sets a coloured reply hint.
 */
package com.minerio.comment;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.minerio.util.CommonUtil;

/**
 * 回复留言的单击响应器
 */
final class ReplyClickListener2 implements View.OnClickListener {
	private CommentClaimedFragment claimPage;
	private final TableLayout layout;
	private final View view;
	private final TextView textView;

	ReplyClickListener2(CommentClaimedFragment claimPage, TableLayout layout, View view, TextView textView) {
		this.claimPage = claimPage;
		this.layout = layout;
		this.view = view;
		this.textView = textView;
	}

	@Override
	public final void onClick(View arg0) {
		claimPage.replyTable = layout;
		claimPage.replyHint = view;
		// The tag must be the string "accountId:commentId". For example, "12:34" gives account 12
		// and comment 34; a tag with no colon throws ArrayIndexOutOfBoundsException.
		String buffer = (String) arg0.getTag();
		String[] pairs = buffer.split(":");
		claimPage.rootAccountId = pairs[0];
		claimPage.rootCommentId = pairs[1];

		// Which keyboard call is made depends on whether bottomBar2 is hidden.
		if (claimPage.bottomBar2.getVisibility() == View.GONE) {
			CommonUtil.showOrHideKeyboard(true, claimPage.commentInput);
		} else {
			CommonUtil.showKeyboard(claimPage.commentInput);
		}

		// The name is HTML-escaped before it goes into the font markup, so Html.fromHtml shows
		// characters such as < and & literally.
		claimPage.replyPrefix = "回复<font color='#29aecb'>" + TextUtils.htmlEncode(textView.getText().toString())
				+ "</font>：";
		claimPage.commentInput.setHint(Html.fromHtml(claimPage.replyPrefix));
	}
}
