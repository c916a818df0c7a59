/*
 * Callback for the verification-code request. It reads validcode from the JSON reply into
 * owner.validCode and then shows the code-entry step.
 */
package com.minerio.comment;

import android.widget.Toast;

import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ValidCodeCallback2 implements ResponseCallback {

	private ModifyPhoneFragment owner;

	ValidCodeCallback2(ModifyPhoneFragment owner) {

		this.owner = owner;
	}

	@Override
	public final void onSuccess(String json) {

		if (!owner.destroyed) {

			try {

				JSONObject root = new JSONObject(json);
				owner.validCode = root.getString("validcode");
				
				// On the EXISTUSER value, validCode is cleared and a toast is shown, yet
				// showValidCodeStep(true) below still runs.
				if("EXISTUSER".equals(owner.validCode)) {
					
					owner.validCode = null;
					Toast.makeText(owner.getActivity().getApplicationContext(),
							"该手机号已注册,请更换手机号", Toast.LENGTH_SHORT).show();
				}
				
				owner.showValidCodeStep(true);
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * A failed request does nothing here, so the screen stays as it was.
	 */
	@Override
	public final void onFailure() {
	}
}
