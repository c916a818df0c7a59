/*
 * Feeds the guide activity's pre-built page views to a ViewPager, adding and removing those same
 * views instead of creating new ones. The page count comes from the activity's pages list. The
 * page whose index equals the last indicator index also gets a touch listener that can lead out of
 * the guide.
 */
package com.minerio;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v4.view.PagerAdapter;

final class GuidePagerAdapter extends PagerAdapter {

	final GuideActivity activity;

	GuidePagerAdapter(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public final int getCount() {
		return activity.pages.size();
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// This identity check works because instantiateItem returns the page view itself as the
		// key object.
		return view == object;
	}

	@Override
	public final void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView(activity.pages.get(position));
	}

	@Override
	public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
	}

	@Override
	public final Object instantiateItem(View view, int position) {
		((ViewPager) view).addView(activity.pages.get(position));
		if (position == activity.indicators.length - 1) {
			activity.pages.get(position).setOnTouchListener(new GuideLastPageTouchListener(this));
		}
		return activity.pages.get(position);
	}
}
