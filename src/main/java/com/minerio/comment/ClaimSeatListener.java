/*
 * Click handler on the comment screen. After a double-click guard, it either opens the claim
 * dialog, opens the connect dialog, or resets the bottom bars and shows a short toast that someone
 * else took the item.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.util.CommonUtil;

final class ClaimSeatListener implements View.OnClickListener {
    private CommentFragment fragment;

    ClaimSeatListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!CommonUtil.isDoubleClick()) {
            // A status of "1" is checked before isMeClaimed; both checks use "1".equals, so a null
            // flag counts as unset.
            if ("1".equals(fragment.thumb.status)) {
                fragment.showClaimDialog();
            } else if ("1".equals(fragment.thumb.isMeClaimed)) {
                fragment.showConnectDialog();
            } else {
                fragment.bottomBar2.setVisibility(View.GONE);
                fragment.bottomBar.setVisibility(View.VISIBLE);
                fragment.hideItem.setVisibility(View.GONE);
                Toast.makeText(fragment.getActivity().getApplicationContext(),
                        "被其他同学抢走啦", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
