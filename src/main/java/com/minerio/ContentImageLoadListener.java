/*
 * Receives image-loader callbacks for the update dialog's content picture. Only a successful load
 * does anything: it resizes the ImageView to fill the screen width at the picture's own aspect
 * ratio, then shows the bitmap. The start, failure and cancel callbacks are empty.
 */
package com.minerio;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.minerio.util.CommonUtil;

final class ContentImageLoadListener implements ImageLoadingListener {

	private VersionCheckCallback parent;
	private final ImageView imageView;

	ContentImageLoadListener(VersionCheckCallback parent, ImageView imageView) {
		this.parent = parent;
		this.imageView = imageView;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public final void onLoadingComplete(String uri, View view, Bitmap bitmap) {
		int displayWidth = CommonUtil.getScreenWidth();
		// Keeps the bitmap's aspect ratio at full screen width. For example, a 1080-wide screen
		// and a 600x400 bitmap give 1080*400/600 = 720. The 1.0 factor forces floating-point math
		// before the cast truncates.
		int calculatedHeight = (int) (((displayWidth * 1.0) * bitmap.getHeight()) / bitmap.getWidth());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, calculatedHeight);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		imageView.setLayoutParams(params);
		imageView.setPadding(CommonUtil.dpToPx(parent.activity, 20), 0, CommonUtil.dpToPx(parent.activity, 20), 0);
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
}
