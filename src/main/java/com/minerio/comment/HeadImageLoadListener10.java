/*
 * Load listener for one visitor head image. It acts only when loading completes: it gives the view
 * square TableRow layout parameters of the fragment's iconSize with a right margin, and it ignores
 * start, failure and cancel.
 */
package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

final class HeadImageLoadListener10 implements ImageLoadingListener {
	private HeadImageListResultCallback parent;
	private final ImageView imageView;

	HeadImageLoadListener10(HeadImageListResultCallback headImageListResultCallback, ImageView imageView) {
		this.parent = headImageListResultCallback;
		this.imageView = imageView;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason reason) {
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// Until this runs, the view keeps whatever parameters addView gave it, so failed or
		// cancelled loads stay unsized.
		android.widget.TableRow.LayoutParams headImageParams = new android.widget.TableRow.LayoutParams(
                parent.fragment.iconSize, parent.fragment.iconSize);
		// Margins are raw pixels rather than dp, so 6 pixels separate neighbouring heads on any
		// screen density.
		headImageParams.setMargins(0, 0, 6, 0);
		imageView.setLayoutParams(headImageParams);
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
}
