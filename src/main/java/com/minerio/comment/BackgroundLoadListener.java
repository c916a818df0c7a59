/*
 * Receives image-loader events for one banner and, once the bitmap arrives, sets it as the
 * background of the view at the stored position in the fragment's bannerViews. Failures are only
 * logged; start and cancel events do nothing.
 */
package com.minerio.comment;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.minerio.util.CommonUtil;

final class BackgroundLoadListener implements ImageLoadingListener {
	private ErrandsMessageFragment fragment;
	/**
	 * Index into fragment.bannerViews, fixed at construction. It must still be in range when
	 * loading completes, or the list lookup throws.
	 */
	private final int position;

	BackgroundLoadListener(ErrandsMessageFragment fragment,
			int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason reason) {
		CommonUtil.logError(reason.toString());
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view,
			Bitmap bitmap) {
		// Below API 16 (JELLY_BEAN) View.setBackground does not exist, so the older
		// setBackgroundDrawable is used there.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			((View) this.fragment.bannerViews.get(this.position))
					.setBackgroundDrawable(CommonUtil.toDrawable(bitmap));
		} else {
			((View) this.fragment.bannerViews.get(this.position))
					.setBackground(CommonUtil.toDrawable(bitmap));
		}
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
}
