/*
 * Cancels any pending reply target. The input text and hint return to the plain comment state,
 * replyPrefix is emptied, the root ids fall back to the thumb's foxeaId and "0", and responseTable
 * is cleared.
 */
package com.minerio.comment;

import android.view.View;

final class ResetReplyClickListener8 implements View.OnClickListener {
    private TeachDetailFragment3 fragment;

    ResetReplyClickListener8(TeachDetailFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.commentInput.setText("");
        fragment.commentInput.setHint("发表评论");
        fragment.replyPrefix = "";
        fragment.rootFoxeaid = fragment.thumb.foxeaId;
        fragment.rootCommentId = "0";
        fragment.responseTable = null;
    }
}
