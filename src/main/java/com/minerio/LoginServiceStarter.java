/*
 * Runs as a task that writes the cached account id under both the "username" and "pwd" preference
 * keys. It then starts MsfService.
 */
package com.minerio;

import android.content.Intent;

import com.minerio.im.MsfService;
import com.minerio.im.SharedPrefs;
import com.minerio.util.LoginCache;

final class LoginServiceStarter implements Runnable {

	private MainActivity activity;

	LoginServiceStarter(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		SharedPrefs.saveString(activity, "username", LoginCache.getAccountId());
		SharedPrefs.saveString(activity, "pwd", LoginCache.getAccountId());
		activity.startService(new Intent(activity, MsfService.class));
	}
}
