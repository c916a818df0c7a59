/*
 * Makes RewardDetailFragment's comment box reply to one comment. It records the table the reply
 * belongs to, reads the target ids from the tapped view's tag, raises the keyboard and shows an
 * HTML hint with the stored name in a coloured font tag.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;

import com.minerio.util.CommonUtil;

final class ReplyPageWithNameClickListener implements View.OnClickListener
{
	private final TableLayout layout;
	private RewardDetailFragment fragment;
	private final String text;

	ReplyPageWithNameClickListener(RewardDetailFragment paramRewardDetailFragment, TableLayout paramTableLayout, String paramString)
	{
		this.fragment = paramRewardDetailFragment;
		this.layout = paramTableLayout;
		this.text = paramString;
	}

	@Override
	public final void onClick(View paramView)
	{
		this.fragment.replyTable = this.layout;
		// Tag format is "account:comment". For example, "8:15" sets rootAccountId "8" and
		// rootCommentId "15". A tag with no colon throws on index 1.
		String[] arrayOfString = ((String)paramView.getTag()).split(":");
		this.fragment.rootAccountId = arrayOfString[0];
		this.fragment.rootCommentId = arrayOfString[1];
		CommonUtil.showOrHideKeyboard(true, this.fragment.commentInput);
		this.fragment.replyPrefix = ("回复<font color='#29aecb'>" + this.text + "</font>：");
		this.fragment.commentInput.setHint(Html.fromHtml(this.fragment.replyPrefix));
	}
}
