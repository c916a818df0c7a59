/*
 * Puts the comment box into reply mode for a clicked comment. It stores the reply table, the
 * anchor view as replyBar, and the ids from the clicked view's tag in the fragment. It then opens
 * the keyboard and sets a colored reply hint built from the name in nameView.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.minerio.util.CommonUtil;

final class ReplyTargetClickListener2 implements View.OnClickListener {

    private PunishClaimedFragment fragment;
    private final TableLayout replyTable;
    private final View anchorView;
    private final TextView nameView;

    ReplyTargetClickListener2(PunishClaimedFragment fragment, TableLayout replyTable, View anchorView, TextView nameView) {
        this.fragment = fragment;
        this.replyTable = replyTable;
        this.anchorView = anchorView;
        this.nameView = nameView;
    }

    @Override
    public void onClick(View v) {
        fragment.replyTable = replyTable;
        // Only this listener sets replyBar; ReplyStringClickListener leaves whatever value was
        // there before.
        fragment.replyBar = anchorView;
        // The tag must be "accountId:commentId". For example, "12:345" sets rootFoxeaId "12" and
        // rootCommentId "345".
        String[] strs = ((String) v.getTag()).split(":");
        fragment.rootFoxeaId = strs[0];
        fragment.rootCommentId = strs[1];
        if (fragment.bottomBar2.getVisibility() == View.GONE) {
            CommonUtil.showOrHideKeyboard(true, fragment.commentInput);
        } else {
            CommonUtil.showKeyboard(fragment.commentInput);
        }
        // The name is read at click time, so any change to nameView's text since construction is
        // picked up.
        fragment.replyPrefix = "回复<font color='#29aecb'>" + nameView.getText().toString() + "</font>：";
        fragment.commentInput.setHint(Html.fromHtml(fragment.replyPrefix));
    }
}
