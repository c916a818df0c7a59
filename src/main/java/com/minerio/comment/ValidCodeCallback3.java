/*
 * Response handler for the verification-code request. It reads the JSON field validcode into the
 * fragment, which verifyValidCode later compares against the typed code. It also sets codeSent so
 * the countdown switches to its waiting message.
 */
package com.minerio.comment;

import android.widget.Toast;

import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ValidCodeCallback3 implements ResponseCallback {
    private ModifyPasswordFragment fragment;

    ValidCodeCallback3(ModifyPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess(String response) {
        if (!this.fragment.destroyed) {
            try {
                JSONObject json = new JSONObject(response);
                this.fragment.validCode = json.getString("validcode");
                // NOUSER is a marker, not a code: it is cleared so no input can match, and
                // codeSent stays false.
                if ("NOUSER".equals(this.fragment.validCode)) {
                    this.fragment.validCode = null;
                    Toast.makeText(this.fragment.getActivity().getApplicationContext(), "该手机号还未注册呢", Toast.LENGTH_SHORT).show();
                    return;
                }
                this.fragment.codeSent = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
