/*
 * Makes CommentDetailFragment's comment box reply to one comment. It stores the reply table and
 * the tips view, takes the target ids from the tapped view's tag, opens the keyboard and shows a
 * hint naming the person. The name is taken from a TextView at click time.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.minerio.util.CommonUtil;

final class ReplyWithViewClickListener implements View.OnClickListener
{
	private final TableLayout layout;
	private CommentDetailFragment fragment;
	private final TextView textView;
	private final View view;

	ReplyWithViewClickListener(CommentDetailFragment paramCommentDetailFragment, TableLayout paramTableLayout, View paramView, TextView paramTextView)
	{
		this.fragment = paramCommentDetailFragment;
		this.layout = paramTableLayout;
		this.view = paramView;
		this.textView = paramTextView;
	}

	@Override
	public final void onClick(View paramView)
	{
		this.fragment.replyTable = this.layout;
		// replyTips is kept on the fragment so later code can reach the view passed in here.
		this.fragment.replyTips = this.view;
		// The tag must be a String "first:second", e.g. "12:34" gives rootAccountId "12" and
		// rootCommentId "34". With no colon, index 1 throws.
		String[] arrayOfString = ((String)paramView.getTag()).split(":");
		this.fragment.rootAccountId = arrayOfString[0];
		this.fragment.rootCommentId = arrayOfString[1];
		// The keyboard call depends on bottomSecond: showOrHideKeyboard(true, ...) when it is
		// gone, showKeyboard while it shows.
		if (this.fragment.bottomSecond.getVisibility() == View.GONE)
			CommonUtil.showOrHideKeyboard(true, this.fragment.commentInput);
		else
			CommonUtil.showKeyboard(this.fragment.commentInput);
		// Wraps the current TextView text in a coloured font tag, then passes it through
		// Html.fromHtml before it becomes the hint.
		this.fragment.replyPrefix = ("回复<font color='#29aecb'>" + this.textView.getText().toString() + "</font>：");
		this.fragment.commentInput.setHint(Html.fromHtml(this.fragment.replyPrefix));
	}
}
