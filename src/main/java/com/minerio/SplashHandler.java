/*
 * Routes the splash screen onward by message code. 1001 opens the guide activity and 1000 opens
 * the main activity, and each finishes the splash activity. Other codes do nothing. The
 * constructor passes no Looper, so the handler uses the constructing thread's looper.
 */
package com.minerio;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler {

	private SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			Intent guideIntent = new Intent();
			guideIntent.setClass(activity, GuideActivity.class);
			activity.startActivity(guideIntent);
			activity.finish();
			break;
		case 1000:
			Intent mainIntent = new Intent();
			mainIntent.setClass(activity, MainActivity.class);
			activity.startActivity(mainIntent);
			activity.finish();
			break;
		}
		super.handleMessage(msg);
	}
}
