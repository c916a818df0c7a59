/*
 * Handles the order submission response for the canteen fragment. The loading dialog is dismissed
 * in both outcomes, and failure shows the publish button again. Success stores the returned
 * orderid in MainActivity.selectedTab, asks the order callback to reload, and switches the main
 * container to a new ShareFragment set to scene 1.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.MainActivity;
import com.minerio.R;
import com.minerio.util.CommonUtil;
import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderSubmitCallback2 implements ResponseCallback {
	private CanteenFragment fragment;

	OrderSubmitCallback2(CanteenFragment canteen) {
		fragment = canteen;
	}

	@Override
	public final void onFailure() {
		fragment.loadingDialog.dismiss();
		fragment.publishButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(String stringBody) {
		fragment.loadingDialog.dismiss();

		try {
			JSONObject jsonObject = new JSONObject(stringBody);
			// A JSON error leaves selectedTab unchanged, but the reload and the switch to the
			// share screen still happen.
			MainActivity.selectedTab = jsonObject.getInt("orderid");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (null != fragment.orderCallback)
			fragment.orderCallback.reloadAll();

		MainActivity.shareFragment = new ShareFragment();
		MainActivity.shareFragment.setScene(1);
		CommonUtil.switchFragment(fragment, MainActivity.shareFragment,
				fragment.getActivity().getSupportFragmentManager(), R.id.main_fragment);
	}
}
