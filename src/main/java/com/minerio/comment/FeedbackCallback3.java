/*
 * Response handler for a PunishDetailFragment feedback request. On success it shows a short
 * confirmation toast through the application context, unless the fragment is already destroyed.
 * Failures are ignored.
 */
package com.minerio.comment;

import android.widget.Toast;

import com.minerio.util.ResponseCallback;

final class FeedbackCallback3 implements ResponseCallback {
    
    private PunishDetailFragment fragment;
    
    FeedbackCallback3(PunishDetailFragment _fragment) {
        fragment = _fragment;
    }
    
    @Override
    public void onSuccess(String responseString) {
        if (!fragment.destroyed) {
            Toast.makeText(fragment.getActivity()
                            .getApplicationContext(),
                    "反馈成功，谢谢亲", Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onFailure() {
    }
}
