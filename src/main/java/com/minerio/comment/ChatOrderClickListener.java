package com.minerio.comment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.minerio.im.ChatActivity;
import com.minerio.im.XmppHelper;
import com.minerio.model.Pair;
import com.minerio.util.CommonUtil;

final class ChatOrderClickListener implements View.OnClickListener {

    private ErrandsDetailFragment owner;

    
    private final AlertDialog dialog;
    ChatOrderClickListener(ErrandsDetailFragment owner, AlertDialog dialog2) {
        this.owner = owner;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // Seeds the shared cache with the publisher's name and avatar, keyed by user id. An
        // existing entry is never overwritten.
        if (!CommonUtil.cache.containsKey(owner.errand.userId)) {
            Pair pair = new Pair();
            pair.key = owner.errand.name;
            pair.value = owner.errand.avatar;
            CommonUtil.cache.put(owner.errand.userId, pair);
        }
        Intent intent = new Intent(owner.getActivity(), ChatActivity.class);
        intent.putExtra("from", owner.errand.userId);
        intent.putExtra("xid", owner.errand.xid);
        intent.putExtra("content", "我接了你的单子【" + owner.errand.title + "】");
        // The shared defaultStatus is set before startActivity, so it already holds this errand's
        // xid when ChatActivity starts.
        XmppHelper.defaultStatus = owner.errand.xid;
        owner.getActivity().startActivity(intent);
    }

}
