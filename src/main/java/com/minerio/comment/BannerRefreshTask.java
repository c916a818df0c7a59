/*
 * Timer task whose every run calls the fragment's scheduleBannerSlide. Because a Timer drives it,
 * it runs on the timer's own thread, not the UI thread.
 */
package com.minerio.comment;

import java.util.TimerTask;

final class BannerRefreshTask extends TimerTask {
	private ErrandsMessageFragment fragment;

	BannerRefreshTask(ErrandsMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		this.fragment.scheduleBannerSlide();
	}
}
