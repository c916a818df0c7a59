/*
 * Feeds a ViewPager one full-page ImageView per URL of ImagePagerActivity, building each page when
 * the pager asks and removing it when the pager drops it.
 */
package com.minerio.forimgs;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

final class ImagePageAdapter extends PagerAdapter {
	private ImagePagerActivity activity;

	ImagePageAdapter(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The activity's urls is read on every call, so it must be set before the adapter is
		// attached.
		return activity.urls.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so identity is the whole test.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(activity);
		ImageLoader.getInstance().displayImage(activity.urls[position], image);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are not reused; a page scrolled back into range gets a new ImageView.
		container.removeView((View) object);
	}
}
