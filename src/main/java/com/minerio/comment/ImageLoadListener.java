/*
 * Image-loader callback that puts a finished image into the host's profileHeadImage, preferring
 * the circular version from CommonUtil.toCircleBitmap. Start, failure and cancel events do
 * nothing, so the view keeps whatever it showed before.
 */
package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;

import com.minerio.util.CommonUtil;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

final class ImageLoadListener implements ImageLoadingListener {

	private AccountFragment host;

	ImageLoadListener(final AccountFragment host) {
		this.host = host;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, final FailReason reason) {
	}

	@Override
	public final void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
		final Bitmap smallBmp = CommonUtil.toCircleBitmap(loadedImage);
		// If the circle conversion returns null, the original bitmap is used, so the head image is
		// still set.
		if (null != smallBmp) {
			host.profileHeadImage.setImageBitmap(smallBmp);
		} else {
			host.profileHeadImage.setImageBitmap(loadedImage);
		}
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
}
