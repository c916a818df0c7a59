/*
 * Login response handler for AccountFragment that saves the login under the fragment's phoneNumber
 * and switches to the user workspace when the status is exactly SUCCESS. A null response, any
 * other status or unparsable JSON all end in the same login-failed toast, while onFailure does
 * nothing at all.
 */
package com.minerio.comment;

import android.widget.Toast;

import com.minerio.R;
import com.minerio.util.CanteenConfig;
import com.minerio.util.LoginCache;
import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class DefaultLoginResultHandler implements ResponseCallback {
	DefaultLoginResultHandler(final AccountFragment owner) {
		this.owner = owner;
	}

	private AccountFragment owner;

	@Override
	public final void onSuccess(final String response) {
		if (response != null)
			try {
				final JSONObject loginResult = new JSONObject(response);
				if (loginResult.getString("status").equals("SUCCESS")) {
					// The login is saved before the workspace is shown, the canteen is validated
					// and the optional listener is notified, in that order.
					LoginCache.saveLogin(loginResult.getJSONObject("userInfo"),
							loginResult.getString("password"),
							loginResult.getString("token"), owner.phoneNumber,
							owner.getActivity());
					owner.showUserWorkspace();
					CanteenConfig.validateCanteen();
					if (owner.listener != null)
						owner.listener.onLoginSucceeded();
				} else
					Toast.makeText(
							owner.getActivity(),
							owner.getActivity().getString(
									R.string.login_failed), Toast.LENGTH_SHORT)
							.show();
			} catch (final JSONException e) {
				e.printStackTrace();
				Toast.makeText(owner.getActivity(),
						owner.getActivity().getString(R.string.login_failed),
						Toast.LENGTH_SHORT).show();
			}
		else
			Toast.makeText(owner.getActivity(),
					owner.getActivity().getString(R.string.login_failed),
					Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onFailure() {
	}
}
