/*
 * Puts the detail screen into reply mode when a comment's reply tag is tapped. It stores the table
 * and layout the reply belongs to and reads the target user id and comment id from the tag. It
 * then opens the keyboard and sets a hint naming the user being answered.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.minerio.util.CommonUtil;

final class ReplyTagClickListener implements View.OnClickListener {
    private ErrandsDetailFragment owner;

    private final TextView fromName;
    ReplyTagClickListener(ErrandsDetailFragment owner, TableLayout table, View replyLayout, TextView userName) {
        this.owner = owner;
        this.table = table;
        this.replyLayout = replyLayout;
        this.fromName = userName;
    }

    private final TableLayout table;
    private final View replyLayout;

    @Override
    public final void onClick(View v) {
        owner.replyTable = table;
        owner.replyLayout = replyLayout;
        String tagValue = (String) v.getTag();
        // tag format is "userId:commentId"
        String[] ids = tagValue.split(":");
        owner.rootFoxeaId = ids[0];
        owner.rootCommentId = ids[1];
        // The keyboard call used depends on whether the second bottom bar is hidden.
        if (owner.bottomBar2.getVisibility() == View.GONE) {
            CommonUtil.showOrHideKeyboard(true, owner.commentInput);
        } else {
            CommonUtil.showKeyboard(owner.commentInput);
        }
        // The user's name is wrapped in a colored font tag, and Html.fromHtml turns it into a
        // styled hint.
        owner.replyPrefix = "回复<font color='#29aecb'>" + fromName.getText().toString() + "</font>：";
        owner.commentInput.setHint(Html.fromHtml(owner.replyPrefix));
    }

}
