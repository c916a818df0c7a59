/*
 * A tap on a name inside a comment's reply list sets up a reply to that person. The reply table
 * and the ids from the tapped view's tag go into the fragment. The stored replyName, not any view
 * text, forms the colored prefix and the hint. Unlike ReplyClickListener7, this leaves emptyHint
 * unchanged.
 */
package com.minerio.comment;

import android.text.Html;
import android.view.View;
import android.widget.TableLayout;

import com.minerio.util.CommonUtil;

//用户点击回复者名字，回复该用户的一条评论
final class ReplyNameClickListener4 implements View.OnClickListener {
    private TeachDetailFragment3 fragment;
    private final TableLayout layout;
    private final String replyName;

    ReplyNameClickListener4(TeachDetailFragment3 fragment, TableLayout layout, String replyName) {
        this.fragment = fragment;
        this.layout = layout;
        this.replyName = replyName;
    }

    @Override
    public final void onClick(View v) {
        fragment.responseTable = layout;
        // Uses the same "id:commentId" tag split as ReplyClickListener7; a tag without ":" throws
        // on idArray[1].
        String[] idArray = ((String) v.getTag()).split(":");
        fragment.rootFoxeaid = idArray[0];
        fragment.rootCommentId = idArray[1];
        if (fragment.bottomBar2.getVisibility() == View.GONE) {
            CommonUtil.showOrHideKeyboard(true, fragment.commentInput);
        } else {
            CommonUtil.showKeyboard(fragment.commentInput);
        }
        fragment.replyPrefix = "回复<font color='#29aecb'>" + replyName + "</font>：";
        fragment.commentInput.setHint(Html.fromHtml(fragment.replyPrefix));
    }
}
