/*
 * Save handler for the gender screen: it sends the current gender choice to the server, stores it
 * in LoginCache, shows the saved toast and leaves the screen.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;

final class GenderSubmitListener implements View.OnClickListener {
    private ModifyGenderFragment f;

    GenderSubmitListener(ModifyGenderFragment fragment) {
        this.f = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Does nothing when CommonUtil.isDoubleClick() reports a repeated tap.
        if (!CommonUtil.isDoubleClick()) {
            // The callback is null, so the response is never read; the cache is updated whatever
            // the server returns.
            RewardRequest.get(String.format("http://api.example/app/modify_content_action?content=%s&foxeaid=%s&type=%d", new Object[]{this.f.gender, LoginCache.getAccountId(), Integer.valueOf(3)}), null);
            LoginCache.setUserType(this.f.gender);
            Toast.makeText(this.f.getActivity().getApplicationContext(), "已保存", Toast.LENGTH_SHORT).show();
            this.f.getActivity().onBackPressed();
        }
    }
}
