/*
 * Response callback for publishing that shows a short success toast unless the fragment is
 * destroyed; failure is ignored.
 */
package com.minerio.comment;

import android.widget.Toast;

import com.minerio.util.ResponseCallback;

final class PublishSuccessCallback3 implements ResponseCallback {

    private PunishClaimedFragment fragment;

    PublishSuccessCallback3(PunishClaimedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String content) {
        // Checking destroyed first avoids reaching getActivity() for a fragment that has already
        // been torn down.
        if (!fragment.destroyed) {
            Toast.makeText(fragment.getActivity().getApplicationContext(),
                    "发表成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {

    }
}
