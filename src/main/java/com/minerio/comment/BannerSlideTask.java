/*
 * Timer task that calls the fragment's scheduleBannerSlide on each run. It runs on the Timer's
 * background thread rather than the UI thread.
 */
package com.minerio.comment;

import java.util.TimerTask;

final class BannerSlideTask extends TimerTask {
	private ErrandsMessageFragment fragment;

	BannerSlideTask(ErrandsMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		this.fragment.scheduleBannerSlide();
	}
}
