/*
 * Resets the comment box to a top-level comment: it clears the text and the reply prefix, restores
 * the hint, targets the item's owner id, sets the root comment to "0" and drops the reply table.
 */
package com.minerio.comment;

import android.view.View;

final class ClearCommentListener implements View.OnClickListener {
    private CommentFragment fragment;

    ClearCommentListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.commentInput.setText("");
        fragment.commentInput.setHint("发表评论");
        fragment.replyPrefix = "";
        fragment.rootUserId = fragment.thumb.foxeaId;
        fragment.rootCommentId = "0";
        fragment.replyTable = null;
    }
}
