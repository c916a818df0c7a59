/*
 * Handles the registration response by updating the host's registerSubmitButton. A failure or
 * unparsable JSON restores the "提交" label and makes the button clickable again. A parsed response
 * changes only the label, which ends at "请直接登录" whatever the status.
 */
package com.minerio.comment;

import android.widget.Toast;

import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterCallback implements ResponseCallback {
	private AccountFragment host;

	RegisterCallback(final AccountFragment host) {
		this.host = host;
	}

	@Override
	public final void onFailure() {
		host.registerSubmitButton.setText("提交");
		host.registerSubmitButton.setClickable(true);
	}

	@Override
	public final void onSuccess(final String result) {
		host.registerSubmitButton.setText("注册成功，登录中");
		try {
			JSONObject o = new JSONObject(result);
			// Only a status of exactly "SUCCESS" runs autoLogin and showShareDialog. Any other
			// status shows the invalid-or-registered toast.
			if ("SUCCESS".equals(o.getString("status"))) {
				Toast.makeText(host.getActivity(), "注册成功",
						Toast.LENGTH_SHORT).show();
				host.autoLogin();
				host.showShareDialog();
				host.registerSubmitButton.setText("请直接登录");
			} else {
				host.registerSubmitButton.setText("请直接登录");
				Toast.makeText(host.getActivity(),
						"无效手机号或该手机号已注册", Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			host.registerSubmitButton.setText("提交");
			host.registerSubmitButton.setClickable(true);
		}
	}
}
