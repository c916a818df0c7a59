/*
 * Runnable started by saveLogin that stores the account id under both the username and pwd keys in
 * SharedPrefs and then starts MsfService. It runs after saveLogin has set the fields, so
 * getAccountId returns the saved id rather than its default.
 */
package com.minerio.util;

import android.content.Context;
import android.content.Intent;

import com.minerio.im.MsfService;
import com.minerio.im.SharedPrefs;

final class ServiceStarter implements Runnable {

	private final Context context;

	ServiceStarter(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		SharedPrefs.saveString(this.context, "username", LoginCache.getAccountId());
		SharedPrefs.saveString(this.context, "pwd", LoginCache.getAccountId());
		
		Intent intent = new Intent(this.context, MsfService.class);
		this.context.startService(intent);
	}

}
