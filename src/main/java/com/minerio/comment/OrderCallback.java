/*
 * Handles the reply to an errand-order request: failure closes the progress dialog and makes the
 * publish button visible again, while success stores the returned order id in a shared static,
 * asks any listener to reload, then switches to a new share screen.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.MainActivity;
import com.minerio.R;
import com.minerio.util.CommonUtil;
import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderCallback implements ResponseCallback
{

	OrderCallback(ErrandsFragment errandsFragment)
	{
		fragment = errandsFragment;
	}

	@Override
	public final void onFailure()
	{
		fragment.progressDialog.dismiss();
		fragment.publishButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onSuccess(String s)
	{
		fragment.progressDialog.dismiss();
		try
		{
			// If the reply lacks a valid "orderid", the exception is only printed, so selectedTab
			// keeps its earlier value and the switch below still runs.
			MainActivity.selectedTab = (new JSONObject(s)).getInt("orderid");
		}
		catch (JSONException jsonexception)
		{
			jsonexception.printStackTrace();
		}
		// The listener is optional; when null, reloading is skipped.
		if (fragment.listener != null)
			fragment.listener.reloadAll();
		MainActivity.shareFragment = new ShareFragment();
		MainActivity.shareFragment.setScene(1);
		CommonUtil.switchFragment(fragment, MainActivity.shareFragment, fragment.getActivity().getSupportFragmentManager(), R.id.main_fragment);
	}

	private ErrandsFragment fragment;
}
