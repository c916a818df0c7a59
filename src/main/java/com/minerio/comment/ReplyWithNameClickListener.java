/*
 * Makes CommentDetailFragment's comment box reply to one comment. It records the reply table and
 * the tag's account and comment ids, raises the keyboard, and sets an HTML hint with the fixed
 * name in a coloured font tag.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;

import com.minerio.util.CommonUtil;

final class ReplyWithNameClickListener implements View.OnClickListener
{
	private final TableLayout layout;
	private CommentDetailFragment fragment;
	private final String text;

	ReplyWithNameClickListener(CommentDetailFragment paramCommentDetailFragment, TableLayout paramTableLayout, String paramString)
	{
		this.fragment = paramCommentDetailFragment;
		this.layout = paramTableLayout;
		this.text = paramString;
	}

	@Override
	public final void onClick(View paramView)
	{
		this.fragment.replyTable = this.layout;
		// For example, a tag "5:21" makes rootAccountId "5" and rootCommentId "21". A tag without
		// a colon throws.
		String[] arrayOfString = ((String)paramView.getTag()).split(":");
		this.fragment.rootAccountId = arrayOfString[0];
		this.fragment.rootCommentId = arrayOfString[1];
		// With bottomSecond gone, showOrHideKeyboard(true, ...) is used; while it is visible,
		// showKeyboard is called instead.
		if (this.fragment.bottomSecond.getVisibility() == View.GONE)
			CommonUtil.showOrHideKeyboard(true, this.fragment.commentInput);
		else
			CommonUtil.showKeyboard(this.fragment.commentInput);
		this.fragment.replyPrefix = ("回复<font color='#29aecb'>" + this.text + "</font>：");
		this.fragment.commentInput.setHint(Html.fromHtml(this.fragment.replyPrefix));
	}
}
