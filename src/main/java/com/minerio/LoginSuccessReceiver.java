/*
 * Handles the login-result broadcast by reading its isLoginSuccess extra, which defaults to false.
 * The constructor keeps no reference to the activity.
 */
package com.minerio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginSuccessReceiver extends BroadcastReceiver {

	LoginSuccessReceiver(MainActivity activity) {
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.minerio.im.is_login_success")) {
			intent.getBooleanExtra("isLoginSuccess", false);
		}
	}
}
