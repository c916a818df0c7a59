/*
 * Handler running on the looper passed in; it writes each message's obj, as text, into the
 * fragment's retry label, so every message sent to it needs a non-null obj.
 */
package com.minerio.comment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ValidCodeHandler extends Handler {
    private ModifyPasswordFragment fragment;

    public ValidCodeHandler(ModifyPasswordFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.fragment.retryText.setText(msg.obj.toString());
    }
}
