/*
 * Image-load listener for one visitor avatar. Once the picture arrives, it gives the avatar a
 * square size taken from the fragment's iconSize, with a right margin.
 */
package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

final class HeadImageLoadListener5 implements ImageLoadingListener {
	private HeadImagesResponseListener parent;

	/**
	 * The ImageView placed in the visitor row, sized here after loading.
	 */
	private final ImageView avatar;

	HeadImageLoadListener5(HeadImagesResponseListener parent1,
			ImageView avatar1) {
		parent = parent1;
		avatar = avatar1;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// The fragment is reached through the parent listener. For example, an iconSize of 48
		// gives a 48×48 cell.
		TableRow.LayoutParams params = new TableRow.LayoutParams(parent.fragment.iconSize,
				parent.fragment.iconSize);
		// Margins are in pixels: 6 on the right only, which separates adjacent avatars.
		params.setMargins(0, 0, 6, 0);
		avatar.setLayoutParams(params);
	}

	/**
	 * Failure and the other callbacks do nothing, so a failed avatar keeps the default layout it
	 * had when it was added.
	 */
	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason reason) {
	}


	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
}
