package com.minerio;

import android.content.Intent;

import com.minerio.service.NotifyService;

/**
 * Starts the new-publish notification service when the app starts.
 */
final class StartupThread extends Thread {

	private MainActivity activity;

	StartupThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.startService(new Intent(activity, NotifyService.class));
	}
}
