package com.minerio.comment;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.q;
import android.view.View;

import java.util.ArrayList;

/**
 * Serves a fixed list of page views. Each object handed out is the page view itself.
 */
final class BannerPagerAdapter extends q {
	private ArrayList pages;

	BannerPagerAdapter(ErrandsMessageFragment fragment) {
	}

	@Override
	public final int a(Object object) {
		return super.a(object);
	}

	@Override
	public final Parcelable a() {
		return null;
	}

	@Override
	public final Object a(View container, int position) {
	       ((ViewPager) container).addView((View) this.pages.get(position));
		return this.pages.get(position);
	}

	@Override
	public final void a(Parcelable state, ClassLoader loader) {
	}

	/**
	 * Keeps the caller's list itself. It must be set before b() or a(View, int) run, since both
	 * dereference pages.
	 */
	public final void setPages(ArrayList pages) {
		this.pages = pages;
	}

	@Override
	public final boolean a(View view, Object object) {
		// The identity test holds because a(View, int) returns the very view it added.
		return view == object;
	}

	@Override
	public final int b() {
		return this.pages.size();
	}

	@Override
	public final void b(View container, int position) {
		((ViewPager) container).removeView((View) this.pages.get(position));
	}
}
