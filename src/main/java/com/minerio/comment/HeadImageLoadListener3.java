/*
 * Image loading listener that gives a visitor head icon its layout once its bitmap has loaded;
 * start, failure and cancel events are ignored, so an icon whose load fails keeps whatever default
 * layout the row gives it.
 */
package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

final class HeadImageLoadListener3 implements ImageLoadingListener {
	private final ImageView imageView;

	HeadImageLoadListener3(final HeadImageListCallback owner,
			final ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}

	private HeadImageListCallback owner;

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, final FailReason failure) {
	}

	@Override
	public final void onLoadingComplete(final String imageUri, final View view,
			final Bitmap bitmap) {
		// Width and height both come from the fragment's iconSize, reached through the owning
		// callback, and a 6 pixel right margin separates neighbouring icons in the row.
		final TableRow.LayoutParams config = new TableRow.LayoutParams(
				owner.owner.iconSize, owner.owner.iconSize);
		config.setMargins(0, 0, 6, 0);
		imageView.setLayoutParams(config);
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
}
