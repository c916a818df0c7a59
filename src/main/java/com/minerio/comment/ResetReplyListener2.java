package com.minerio.comment;

import android.view.View;

final class ResetReplyListener2 implements View.OnClickListener {
    private PunishClaimedFragment fragment;

    ResetReplyListener2(PunishClaimedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Returns to a top-level comment: root comment "0", teachItem's foxeaId, and no reply
        // table.
        fragment.commentInput.setText("");
        fragment.commentInput.setHint("发表评论");
        fragment.replyPrefix = "";
        fragment.rootFoxeaId = fragment.teachItem.foxeaId;
        fragment.rootCommentId = "0";
        fragment.replyTable = null;
    }
}
