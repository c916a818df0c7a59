/*
 * Puts ErrandDetailFragment's input into reply mode like ReplyClickListener4, but takes the
 * replied-to name as a fixed string and leaves responseGapLine unchanged. The clicked view's tag
 * supplies rootFoxeaId and rootCommentId, and the hint shows the name in colour.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;

import com.minerio.util.CommonUtil;

final class ReplyWithTextListener implements View.OnClickListener {

	private final TableLayout table;
	private final String replyName;
	private ErrandDetailFragment fragment;

	ReplyWithTextListener(ErrandDetailFragment fragment, TableLayout table, String replyName) {
		this.fragment = fragment;
		this.table = table;
		this.replyName = replyName;
	}

	@Override
	public final void onClick(View v) {
		fragment.responseTable = table;
		String tag = (String) v.getTag();
		String[] parts = tag.split(":");
		fragment.rootFoxeaId = parts[0];
		fragment.rootCommentId = parts[1];
		if (fragment.bottomBar2.getVisibility() == View.GONE) {
			CommonUtil.showOrHideKeyboard(true, fragment.commentInput);
		} else {
			CommonUtil.showKeyboard(fragment.commentInput);
		}
		// replyPrefix keeps the raw HTML, and Html.fromHtml renders only the hint.
		fragment.replyPrefix = "回复<font color='#29aecb'>" + replyName + "</font>：";
		fragment.commentInput.setHint(Html.fromHtml(fragment.replyPrefix));
	}
}
