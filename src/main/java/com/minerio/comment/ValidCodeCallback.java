/*
 * Handles the verification-code response by storing its validcode on the owner AccountFragment;
 * onFailure does nothing.
 */
package com.minerio.comment;

import android.widget.Toast;

import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ValidCodeCallback implements ResponseCallback{
	
	private AccountFragment owner;

	ValidCodeCallback(AccountFragment owner){
		this.owner = owner;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(String response) {
		try {
			JSONObject json = new JSONObject(response);
			owner.validCode = json.getString("validcode");
			// EXISTUSER means the number already has an account, so the code is cleared and the
			// login view shown; phoneSubmitting is set true in both cases, which CountdownThread
			// reads.
			if("EXISTUSER".equals(owner.validCode)){
				owner.validCode = null;
				owner.showLoginView();
				Toast.makeText(owner.getActivity().getApplicationContext(), "该手机号已注册,请登录", Toast.LENGTH_LONG).show();
			}
			owner.phoneSubmitting = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
