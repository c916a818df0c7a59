package com.minerio;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

final class GuidePagerAdapter extends android.support.v4.view.q {

	final GuideActivity activity;

	GuidePagerAdapter(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int a(Object object) {
		return super.a(object);
	}

	@Override
	public final int b() {
		return activity.pages.size();
	}

	@Override
	public final Parcelable a() {
		return null;
	}

	@Override
	public final boolean a(View view, Object object) {
		return view == object;
	}

	@Override
	public final void b(View view, int position) {
		((ViewPager) view).removeView(activity.pages.get(position));
	}

	@Override
	public final void a(Parcelable parcelable, ClassLoader classLoader) {
	}

	@Override
	public final Object a(View view, int position) {
		((ViewPager) view).addView(activity.pages.get(position));
		if (position == activity.indicators.length - 1) {
			activity.pages.get(position).setOnTouchListener(new GuideLastPageTouchListener(this));
		}
		return activity.pages.get(position);
	}
}
