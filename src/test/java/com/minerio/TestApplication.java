package com.minerio;

/**
 * The app under Robolectric. A device starts the app in a fresh process and never calls onTerminate; Robolectric calls it
 * after every test while static state (DownloadHelper's one receiver) lives on in the sandbox, so it is not passed on here.
 */
public class TestApplication extends MinerioApplication {
	@Override
	public void onTerminate() {
	}
}
