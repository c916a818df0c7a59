/*
 * Keeps the banner's dot indicators in step with the pager. When a page is selected, that page's
 * dot gets the focused drawable and every other dot gets the plain one, and the pager is set to
 * that page.
 */
package com.minerio.comment;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.minerio.R;

final class PageIndicatorListener implements ViewPager.OnPageChangeListener {
	private ErrandsMessageFragment fragment;
	private ImageView[] indicators;

	PageIndicatorListener(ErrandsMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageSelected(int index) {
		// setIndicators must have run before the first page selection, and the array needs an
		// entry for every page index, or this loop throws.
		for (int i = 0; i < this.indicators.length; ++i) {
	        this.indicators[index].setBackgroundResource(R.drawable.page_indicator_focused);

			if (index != i)
	         indicators[i].setBackgroundResource(R.drawable.page_indicator);
		}
		this.fragment.bannerPager.setCurrentItem(index);
	}

	public final void setIndicators(ImageView[] indicators) {
		this.indicators = indicators;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
