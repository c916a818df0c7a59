package com.minerio.comment;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.ArrayList;

/**
 * Serves a fixed list of page views. Each object handed out is the page view itself.
 */
final class BannerPagerAdapter extends PagerAdapter {
	private ArrayList pages;

	BannerPagerAdapter(ErrandsMessageFragment fragment) {
	}

	@Override
	public final int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final Object instantiateItem(View container, int position) {
	       ((ViewPager) container).addView((View) this.pages.get(position));
		return this.pages.get(position);
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * Keeps the caller's list itself. It must be set before getCount() or instantiateItem(View, int) run, since both
	 * dereference pages.
	 */
	public final void setPages(ArrayList pages) {
		this.pages = pages;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// The identity test holds because instantiateItem(View, int) returns the very view it added.
		return view == object;
	}

	@Override
	public final int getCount() {
		return this.pages.size();
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) this.pages.get(position));
	}
}
