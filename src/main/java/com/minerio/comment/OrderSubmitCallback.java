/*
 * Finishes a canteen order submission. Failure closes the loading dialog and shows the publish
 * button again. Success closes the dialog, stores the returned orderid in MainActivity.selectedTab
 * and reloads the selected item's lists when one is set. It then replaces the submit screen with a
 * new ShareFragment set to scene 2 in the main_fragment container.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.MainActivity;
import com.minerio.R;
import com.minerio.util.CommonUtil;
import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderSubmitCallback implements ResponseCallback {

    private CanteenSubmitFragment owner;

    OrderSubmitCallback(CanteenSubmitFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure() {
        owner.loadingDialog.dismiss();
        owner.publishButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSuccess(String data) {
        owner.loadingDialog.dismiss();

        try {
            JSONObject root = new JSONObject(data);
            MainActivity.selectedTab = root.getInt("orderid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // selectedItem is optional. When it is set, its lists are reloaded after submission.
        if (owner.selectedItem != null) {
            owner.selectedItem.reloadAll();
        }
        MainActivity.shareFragment = new ShareFragment();
        MainActivity.shareFragment.setScene(2);
        CommonUtil.switchFragment(owner, MainActivity.shareFragment, owner.getActivity()
                .getSupportFragmentManager(), R.id.main_fragment);
    }

}
