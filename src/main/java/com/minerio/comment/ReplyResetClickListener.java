/*
 * Cancels a pending reply. It clears the comment box, restores the default hint and points the
 * next comment at the errand's publisher, with root comment id "0" and no reply table.
 */
package com.minerio.comment;

import android.view.View;

final class ReplyResetClickListener implements View.OnClickListener {

    private ErrandsDetailFragment owner;

    ReplyResetClickListener(ErrandsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.commentInput.setText("");
        owner.commentInput.setHint("发表评论");
        owner.replyPrefix = "";
        owner.rootFoxeaId = owner.errand.foxeaId;
        owner.rootCommentId = "0";
        owner.replyTable = null;
    }

}
