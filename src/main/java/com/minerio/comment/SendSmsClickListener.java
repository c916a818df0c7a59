/*
 * Dialog action that closes its dialog and opens a messaging app addressed to the errand's phone
 * number, using a smsto: ACTION_VIEW intent. The sms_body extra prefills a greeting saying the
 * errand was taken.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class SendSmsClickListener implements View.OnClickListener {

    private ErrandsDetailFragment owner;


    private final AlertDialog dialog;
    SendSmsClickListener(ErrandsDetailFragment owner, AlertDialog dialog2) {
        this.owner = owner;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        Uri uri = Uri.parse("smsto:" + owner.errand.phone);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("sms_body", "同学您好，我在校内达上接了您的单~");
        owner.startActivity(intent);
    }

}
