/*
 * Dialog action that closes its dialog and starts a phone call to the errand's phone number by
 * launching an ACTION_CALL intent from the detail fragment.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class CallPhoneClickListener implements View.OnClickListener {
    private ErrandsDetailFragment owner;


    private final AlertDialog dialog;
    CallPhoneClickListener(ErrandsDetailFragment owner, AlertDialog dialog2) {
        this.owner = owner;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // ACTION_CALL places the call directly instead of opening the dialer first, and Android
        // requires the CALL_PHONE permission for it.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + owner.errand.phone));
        owner.startActivity(intent);
    }

}
