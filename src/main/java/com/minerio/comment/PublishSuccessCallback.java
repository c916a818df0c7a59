/*
 * Reply handler for posting a comment. It shows a short success toast only while the detail
 * fragment isn't destroyed; a failed request shows nothing.
 */
package com.minerio.comment;

import android.widget.Toast;

import com.minerio.util.ResponseCallback;

final class PublishSuccessCallback implements ResponseCallback {

    private ErrandsDetailFragment owner;

    PublishSuccessCallback(ErrandsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess(String data) {
        if (!owner.destroyed) {
            Toast.makeText(owner.getActivity().getApplicationContext(), "发表成功", Toast.LENGTH_SHORT).show();
        }
    }

}
