/*
 * Makes RewardDetailFragment's comment box reply to one comment. It stores the reply table and
 * hint view, splits the tapped view's tag into account and comment ids, raises the keyboard and
 * builds an HTML hint naming the person.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.minerio.util.CommonUtil;

final class ReplyPageWithViewClickListener implements View.OnClickListener
{
	private final TableLayout layout;
	private RewardDetailFragment fragment;
	private final TextView textView;
	private final View view;

	ReplyPageWithViewClickListener(RewardDetailFragment paramRewardDetailFragment, TableLayout paramTableLayout, View paramView, TextView paramTextView)
	{
		this.fragment = paramRewardDetailFragment;
		this.layout = paramTableLayout;
		this.view = paramView;
		this.textView = paramTextView;
	}

	@Override
	public final void onClick(View paramView)
	{
		this.fragment.replyTable = this.layout;
		this.fragment.replyHint = this.view;
		// For example, tag "3:40" gives rootAccountId "3" and rootCommentId "40". The tag must be
		// a String holding a colon.
		String[] arrayOfString = ((String)paramView.getTag()).split(":");
		this.fragment.rootAccountId = arrayOfString[0];
		this.fragment.rootCommentId = arrayOfString[1];
		CommonUtil.showOrHideKeyboard(true, this.fragment.commentInput);
		// The name is read from the TextView when the click happens, not when the listener is
		// built.
		this.fragment.replyPrefix = ("回复<font color='#29aecb'>" + this.textView.getText().toString() + "</font>：");
		this.fragment.commentInput.setHint(Html.fromHtml(this.fragment.replyPrefix));
	}
}
