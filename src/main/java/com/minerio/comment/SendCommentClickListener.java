/*
 * Send button for comments. Without a login it only shows a log-in toast. With a login it submits
 * through the fragment and then resets the input to a top-level comment on the errand, the same
 * reset that ReplyResetClickListener does.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.util.LoginCache;

final class SendCommentClickListener implements View.OnClickListener {

    private ErrandsDetailFragment owner;

    SendCommentClickListener(ErrandsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (!LoginCache.isLoggedIn()) {
            Toast.makeText(owner.getActivity().getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            // submitComment runs before the reset, so the reply target fields still hold the
            // values set by ReplyTagClickListener.
            owner.submitComment();
            owner.commentInput.setText("");
            owner.commentInput.setHint("发表评论");
            owner.replyPrefix = "";
            owner.rootFoxeaId = owner.errand.foxeaId;
            owner.rootCommentId = "0";
            owner.replyTable = null;
        }
    }

}
