/*
 * Dialog action that opens a chat with the errand's publisher. It closes the dialog and makes sure
 * the shared contact cache holds a name and avatar for the publisher's id. It then starts
 * ChatActivity with that id, the errand id and a prefilled message quoting the errand content.
 */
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
        // An existing cache entry is left as is; only a missing id gets a new Pair holding the
        // name as key and the head URL as value.
        if (!CommonUtil.cache.containsKey(owner.errand.foxeaId)) {
            Pair pair = new Pair();
            pair.key = owner.errand.name;
            pair.value = owner.errand.headUrl;
            CommonUtil.cache.put(owner.errand.foxeaId, pair);
        }
        Intent intent = new Intent(owner.getActivity(), ChatActivity.class);
        intent.putExtra("from", owner.errand.foxeaId);
        intent.putExtra("xid", owner.errand.id);
        intent.putExtra("content", "我接了你的单子【" + owner.errand.content + "】");
        // The errand id is stored in XmppHelper.defaultStatus before the chat activity starts.
        XmppHelper.defaultStatus = owner.errand.id;
        owner.getActivity().startActivity(intent);
    }

}
