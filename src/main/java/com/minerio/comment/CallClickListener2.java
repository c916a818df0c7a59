/*
 * Dialog button handler that closes the dialog and then places a phone call to the post's number,
 * building a tel: URI from activity.thumb.phone.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class CallClickListener2
    implements android.view.View.OnClickListener
{
    private CommentFragment activity;
    private final AlertDialog dialog;

    CallClickListener2(CommentFragment activity, AlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
        // ACTION_CALL dials at once rather than opening the dialer screen.
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse((new StringBuilder("tel:")).append(activity.thumb.phone).toString()));
        activity.startActivity(intent);
    }
}
