/*
 * Receives image-loader events for one avatar ImageView and acts only on a finished load, giving
 * the view square TableRow layout params of the fragment's iconSizePx with a 6 pixel right margin.
 */
package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

final class AvatarLoadListener2 implements ImageLoadingListener {
	
	private LoadAvatarsCallback parent;
	
	private final ImageView imageView;
	
	AvatarLoadListener2(LoadAvatarsCallback parent, ImageView imageView) {
		this.parent = parent;
		this.imageView = imageView;
	}
	
	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}
	
	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason reason) {
	}
	
	// Sizes the avatar once its image has loaded
	@Override
	public final void onLoadingComplete(String url, View view, Bitmap bitmap) {
		// The size is read through the owning LoadAvatarsCallback's fragment when the load
		// finishes; a failed or cancelled load leaves the view with the layout it got when it was
		// added to the row.
		TableRow.LayoutParams lp = new TableRow.LayoutParams(parent.fragment.iconSizePx, parent.fragment.iconSizePx);
		lp.setMargins(0, 0, 6, 0);
		imageView.setLayoutParams(lp);
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
}
