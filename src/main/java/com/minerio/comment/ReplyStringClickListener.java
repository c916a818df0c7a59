/*
 * Switches the comment box to reply mode when a reply line is clicked. It records the target
 * table, plus the account and comment ids taken from the clicked view's tag, in the fragment. It
 * then brings up the keyboard and sets a hint naming the person being replied to.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;

import com.minerio.util.CommonUtil;

final class ReplyStringClickListener implements View.OnClickListener {

    private PunishClaimedFragment fragment;
    private final TableLayout replyTable;
    private final String replyName;

    ReplyStringClickListener(PunishClaimedFragment fragment, TableLayout replyTable, String replyName) {
        this.fragment = fragment;
        this.replyTable = replyTable;
        this.replyName = replyName;
    }

    @Override
    public void onClick(View v) {
        fragment.replyTable = replyTable;

        // The tag has the form "accountId:commentId". For example, "7:88" gives rootFoxeaId "7"
        // and rootCommentId "88".
        String[] strs = ((String) v.getTag()).split(":");
        fragment.rootFoxeaId = strs[0];
        fragment.rootCommentId = strs[1];
        // When bottomBar2 is gone the keyboard goes through showOrHideKeyboard(true, ...);
        // otherwise showKeyboard is used.
        if (fragment.bottomBar2.getVisibility() == View.GONE) {
            CommonUtil.showOrHideKeyboard(true, fragment.commentInput);
        } else {
            CommonUtil.showKeyboard(fragment.commentInput);
        }
        // For replyName "Li" the prefix becomes 回复<font color='#29aecb'>Li</font>：, which the hint
        // renders with the name in color.
        fragment.replyPrefix = "回复<font color='#29aecb'>" + replyName + "</font>：";
        fragment.commentInput.setHint(Html.fromHtml(fragment.replyPrefix));
    }
}
