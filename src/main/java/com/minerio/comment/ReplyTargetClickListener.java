/*
 * Points the errand detail fragment's reply state at one comment. It stores the given table and
 * the account and comment ids from the clicked view's tag, opens the keyboard and sets a hint that
 * names the reply target in color.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;

import com.minerio.util.CommonUtil;

final class ReplyTargetClickListener implements View.OnClickListener {
	private ErrandsDetailFragment fragment;
	private final TableLayout table;
	private final String replyName;

	ReplyTargetClickListener(ErrandsDetailFragment target, TableLayout replyTable, String name) {
		this.fragment = target;
		this.table = replyTable;
		this.replyName = name;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.replyTable = table;
		// Tag holds "<account id>:<comment id>"
		String[] ids = ((String) v.getTag()).split(":");
		this.fragment.rootFoxeaId = ids[0];
		this.fragment.rootCommentId = ids[1];
		if (this.fragment.bottomBar2.getVisibility() == View.GONE) {
			CommonUtil.showOrHideKeyboard(true, this.fragment.commentInput);
		} else {
			CommonUtil.showKeyboard(this.fragment.commentInput);
		}
		this.fragment.replyPrefix = "回复<font color='#29aecb'>" + this.replyName + "</font>：";
		this.fragment.commentInput.setHint(Html.fromHtml(this.fragment.replyPrefix));
	}
}
