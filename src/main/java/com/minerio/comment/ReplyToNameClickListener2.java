/*
 * Prepares the claim page's comment input as a reply addressed to the given name text. It stores
 * the target table, reads the target ids from the clicked view's tag, opens the keyboard, and sets
 * a coloured hint.
 */
package com.minerio.comment;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TableLayout;

import com.minerio.util.CommonUtil;

/**
 * 回复留言的单击响应器
 */
final class ReplyToNameClickListener2 implements View.OnClickListener {
	private CommentClaimedFragment claimPage;
	private final TableLayout layout;
	private final String content;

	ReplyToNameClickListener2(CommentClaimedFragment claimPage, TableLayout layout, String content) {
		this.claimPage = claimPage;
		this.layout = layout;
		this.content = content;
	}

	@Override
	public final void onClick(View arg0) {
		claimPage.replyTable = layout;
		String buffer = (String) arg0.getTag();
		// The tag format is "accountId:commentId"; a null tag, or one with no colon, throws.
		String[] pairs = buffer.split(":");
		claimPage.rootAccountId = pairs[0];
		claimPage.rootCommentId = pairs[1];

		if (claimPage.bottomBar2.getVisibility() == View.GONE) {
			CommonUtil.showOrHideKeyboard(true, claimPage.commentInput);
		} else {
			CommonUtil.showKeyboard(claimPage.commentInput);
		}

		// content is HTML-escaped, so names containing < or & show literally in the rendered hint.
		claimPage.replyPrefix = "回复<font color='#29aecb'>" + TextUtils.htmlEncode(content) + "</font>：";
		claimPage.commentInput.setHint(Html.fromHtml(claimPage.replyPrefix));
	}
}
