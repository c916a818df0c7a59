/*
 * Submit handler: a logged-out user only gets a short toast; otherwise the fragment sends the
 * comment and its reply state is reset.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.util.LoginCache;

final class CommentSubmitListener
    implements android.view.View.OnClickListener
{
    private ShareDetailFragment fragment;

    CommentSubmitListener(ShareDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        if (!LoginCache.isLoggedIn())
        {
            Toast.makeText(fragment.getActivity().getApplicationContext(), "\u8BF7\u5148\u767B\u5F55", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // sendComment reads replyPrefix, rootAccountId, rootCommentId and replyTable, so the
            // reset below must come after it; afterwards the next send targets the post author
            // with a top-level comment.
            fragment.sendComment();
            fragment.commentInput.setText("");
            fragment.commentInput.setHint("\u53D1\u8868\u8BC4\u8BBA");
            fragment.replyPrefix = "";
            fragment.rootAccountId = fragment.thumb.foxeaId;
            fragment.rootCommentId = "0";
            fragment.replyTable = null;
        }
    }
}
