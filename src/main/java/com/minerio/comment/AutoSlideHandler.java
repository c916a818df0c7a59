/*
 * Moves the fragment's banner pager one page forward, with animation, when a message with what ==
 * 1 arrives. Any other message is ignored.
 */
package com.minerio.comment;

import android.os.Handler;
import android.os.Message;

final class AutoSlideHandler extends Handler {
	private ErrandsMessageFragment fragment;

	AutoSlideHandler(ErrandsMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			int i = this.fragment.bannerPagerAdapter.getCount();
			// With 4 pages and page 3 showing, (1 + 3) % 4 = 0 wraps back to page 0. The adapter
			// count is the divisor, so it must not be 0 here.
			this.fragment.bannerPager.setCurrentItem((1 + this.fragment.bannerPager.getCurrentItem())
					% i, true);
		}
	}
}
