/*
 * Keeps the guide activity's page indicators in step with the pager. The selected page's indicator
 * gets the focused background and every other indicator gets the plain one.
 */
package com.minerio;

import android.support.v4.view.ViewPager;

final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	private GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		// position is used directly as an array index, so it must be a valid indicator index.
		for (int i = 0; i < activity.indicators.length; i++) {
			activity.indicators[position].setBackgroundResource(R.drawable.page_indicator_focused);
			if (position != i) {
				activity.indicators[i].setBackgroundResource(R.drawable.page_indicator);
			}
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
