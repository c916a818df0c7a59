/*
 * Shows a "published" toast when a post request succeeds and the fragment has not been destroyed.
 * Failures are ignored silently, with no change to the input or the reply target.
 */
package com.minerio.comment;

import android.widget.Toast;

import com.minerio.util.ResponseCallback;

final class PublishResultCallback2 implements ResponseCallback {
    private TeachDetailFragment3 fragment;

    PublishResultCallback2(TeachDetailFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess(String response) {
        if (!fragment.destroyed) {
            Toast.makeText(fragment.getActivity().getApplicationContext(), "发表成功", Toast.LENGTH_SHORT).show();
        }
    }
}
