/*
 * Receives the revenue response requested in TransferFragment.onCreateView, stores "sum" as the
 * transfer limit and shows it. A failed request leaves balance at 0, so any amount above 0 then
 * fails submitTransfer's balance check.
 */
package com.minerio.comment;

import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class BalanceCallback implements ResponseCallback {
    private TransferFragment fragment;

    BalanceCallback(TransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure() {

    }

    @Override
    public final void onSuccess(String response) {
        // Skipped once onDestroy has run, so a late response never touches the views.
        if (!fragment.destroyed) {
            try {
                JSONObject resObj = new JSONObject(response);
                fragment.balance = Float.parseFloat(resObj.getString("sum"));
                fragment.balanceText.setText("可转出余额" + resObj.getString("sum") + "元，预计三个工作日内到账");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
