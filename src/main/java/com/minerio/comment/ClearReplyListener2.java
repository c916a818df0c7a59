package com.minerio.comment;

import android.view.View;

final class ClearReplyListener2 implements View.OnClickListener {

    private PunishClaimedFragment fragment;

    ClearReplyListener2(PunishClaimedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Same reset as ResetReplyListener2: clears text and prefix and targets teachItem's
        // foxeaId with comment "0".
        fragment.commentInput.setText("");
        fragment.commentInput.setHint("发表评论");
        fragment.replyPrefix = "";
        fragment.rootFoxeaId = fragment.teachItem.foxeaId;
        fragment.rootCommentId = "0";
        fragment.replyTable = null;
    }
}
