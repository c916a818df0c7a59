/*
 * Tapping the content resets the composer to a new top-level comment: empty text, the default
 * hint, no reply prefix, root ids pointing at the item's author with comment "0", and no reply
 * table.
 */
package com.minerio.comment;

import android.view.View;

final class ClearCommentListener2 implements View.OnClickListener {
    private GroupDetailFragment frg;

    ClearCommentListener2(GroupDetailFragment frg) {
        this.frg = frg;
    }

    @Override
    public final void onClick(View view) {
        this.frg.commentInput.setText("");
        this.frg.commentInput.setHint("发表评论");
        this.frg.replyPrefix = "";
        this.frg.rootFoxeaId = this.frg.thumb.foxeaId;
        this.frg.rootCommentId = "0";
        // A null replyTable is what makes sendComment add the next comment as a new top-level row.
        this.frg.replyTable = null;
    }
}
