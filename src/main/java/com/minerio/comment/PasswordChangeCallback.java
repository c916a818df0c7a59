/*
 * Response handler for the password change request. On success it shows a success toast and leaves
 * the screen without reading the body. On failure it does nothing, and the user stays on the
 * password step.
 */
package com.minerio.comment;

import android.widget.Toast;

import com.minerio.util.ResponseCallback;

final class PasswordChangeCallback implements ResponseCallback {
    private ModifyPasswordFragment fragment;

    PasswordChangeCallback(ModifyPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess(String response) {
        // Skipped once the fragment is destroyed, so no toast or navigation happens for a closed
        // screen.
        if (!this.fragment.destroyed) {
            Toast.makeText(this.fragment.getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
            this.fragment.getActivity().onBackPressed();
        }
    }
}
