/*
 * Click handler that forwards the friend button to ShareFragment.shareToFriend.
 */
package com.minerio.comment;

import android.view.View;

final class ShareFriendListener2 implements View.OnClickListener {
    private ShareFragment fragment;

    ShareFriendListener2(ShareFragment t) {
        fragment = t;
    }

    @Override
    public final void onClick(View view) {
        fragment.shareToFriend();
    }
}
