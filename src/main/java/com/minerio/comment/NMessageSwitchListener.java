/*
 * Handles the switch button: flips the fragment's viewMode between the conversation list (0) and
 * the comment list (1), sets the matching icon, and leaves exactly one of the three views visible,
 * which is the new mode's list when it has rows and the empty view otherwise.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class NMessageSwitchListener implements View.OnClickListener {
    private NMessageFragment fragment;

    NMessageSwitchListener(NMessageFragment t) {
        fragment = t;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.viewMode == 0) {
            fragment.viewMode = 1;
            // This also replaces the msg_im_comment icon that NotificationCallback sets while in
            // IM mode.
            fragment.switchButton.setImageResource(R.drawable.msg_comment);
            if (fragment.comments.size() > 0) {
                fragment.emptyTextView.setVisibility(View.GONE);
                fragment.imListView.setVisibility(View.GONE);
                fragment.commentListView.setVisibility(View.VISIBLE);
            } else {
                fragment.emptyTextView.setVisibility(View.VISIBLE);
                fragment.imListView.setVisibility(View.GONE);
                fragment.commentListView.setVisibility(View.GONE);
            }
        } else {
            fragment.viewMode = 0;
            fragment.switchButton.setImageResource(R.drawable.msg_im);
            if (fragment.conversations.size() > 0) {
                fragment.emptyTextView.setVisibility(View.GONE);
                fragment.imListView.setVisibility(View.VISIBLE);
                fragment.commentListView.setVisibility(View.GONE);
            } else {
                fragment.emptyTextView.setVisibility(View.VISIBLE);
                fragment.imListView.setVisibility(View.GONE);
                fragment.commentListView.setVisibility(View.GONE);
            }
        }
    }
}
