package com.minerio.comment;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;

import com.b.a.b.a.b_2;
import com.b.a.b.a.e;
import com.minerio.util.CommonUtil;

/**
 * Sets a loaded bitmap as the background of one banner view, fixed by the position given at
 * construction.
 */
final class BackgroundLoadListener implements e {
	private ErrandsMessageFragment fragment;
	private final int position;

	BackgroundLoadListener(ErrandsMessageFragment fragment,
			int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public final void a() {
	}

	@Override
	public final void a(b_2 reason) {
		// Only logs the reason; the banner keeps the background it already had.
		CommonUtil.logError(reason.toString());
	}

	/**
	 * The view argument is ignored; the target is always bannerViews at position.
	 */
	@Override
	public final void a(String imageUri, View view,
			Bitmap bitmap) {
		// setBackground exists only from API 16 (JELLY_BEAN), so older devices need
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			((View) this.fragment.bannerViews.get(this.position))
					.setBackgroundDrawable(CommonUtil.toDrawable(bitmap));
		} else {
			((View) this.fragment.bannerViews.get(this.position))
					.setBackground(CommonUtil.toDrawable(bitmap));
		}
	}
}
