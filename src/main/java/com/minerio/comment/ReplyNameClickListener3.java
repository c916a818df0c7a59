/*
 * The same reply setup as a comment tap, but started from a name: it targets the given table,
 * takes the ids from the tapped view's "foxeaId:commentId" tag, raises the keyboard and builds the
 * hint from the stored text. replyBlock keeps its previous value.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;

import com.minerio.util.CommonUtil;

final class ReplyNameClickListener3 implements View.OnClickListener {
	private ShoppingDetailFragment3 fragment;
	private final TableLayout table;
	private final String text;

	ReplyNameClickListener3(ShoppingDetailFragment3 fragment, TableLayout table, String text) {
		this.fragment = fragment;
		this.table = table;
		this.text = text;
	}

	@Override
	public final void onClick(View v) {
		fragment.replyTable = table;
		String ids = (String) v.getTag();
		String[] idArray = ids.split(":");
		fragment.rootFoxeaId = idArray[0];
		fragment.rootCommentId = idArray[1];
		if (fragment.bottomBarAlt.getVisibility() == View.GONE) {
			CommonUtil.showOrHideKeyboard(true, fragment.commentInput);
		} else {
			CommonUtil.showKeyboard(fragment.commentInput);
		}
		fragment.replyPrefix = "回复<font color='#29aecb'>" + text + "</font>：";
        fragment.commentInput.setHint(Html.fromHtml(fragment.replyPrefix));
	}
}
