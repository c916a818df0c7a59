/*
 * A tap on a comment's reply control aims the next post at that comment. The fragment records the
 * table that should take the reply, its empty-hint view and the ids parsed from the tapped view's
 * tag. An HTML reply prefix is built from titleView's current text and also becomes the colored
 * input hint.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.minerio.util.CommonUtil;

//点击回复：记下回复目标并设置输入框提示
final class ReplyClickListener7 implements View.OnClickListener {
    private TeachDetailFragment3 fragment;
    private final TableLayout layout;
    private final View view;
    private final TextView titleView;

    ReplyClickListener7(TeachDetailFragment3 fragment, TableLayout layout, View view, TextView titleView) {
        this.fragment = fragment;
        this.layout = layout;
        this.view = view;
        this.titleView = titleView;
    }

    @Override
    public final void onClick(View v) {
        fragment.responseTable = layout;
        fragment.emptyHint = view;
        // The tag must be a String holding a colon. "12:345" gives rootFoxeaid "12" and
        // rootCommentId "345"; a tag without a colon throws ArrayIndexOutOfBoundsException at
        // idArray[1].
        String[] idArray = ((String) v.getTag()).split(":");
        fragment.rootFoxeaid = idArray[0];
        fragment.rootCommentId = idArray[1];
        // The keyboard call depends on whether bottomBar2 is hidden.
        if (fragment.bottomBar2.getVisibility() == View.GONE) {
            CommonUtil.showOrHideKeyboard(true, fragment.commentInput);
        } else {
            CommonUtil.showKeyboard(fragment.commentInput);
        }
        fragment.replyPrefix = "回复<font color='#29aecb'>" + titleView.getText().toString() + "</font>：";
        fragment.commentInput.setHint(Html.fromHtml(fragment.replyPrefix));
    }
}
