/*
 * Image-load listener for one visitor avatar made by HeadImagesCallback2. Only completion does
 * work: it gives the ImageView square TableRow params of the fragment's iconSizePx with a 6 px
 * right margin, so avatars in the row are evenly sized and spaced. Start, failure and cancel do
 * nothing, so a failed image keeps its default layout.
 */
package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

final class HeadImageLoadListener6 implements ImageLoadingListener {
	private HeadImagesCallback2 owner; 
	private final ImageView imageView;
	
	HeadImageLoadListener6(HeadImagesCallback2 owner, ImageView imageView){
		this.owner = owner;
		this.imageView = imageView;
	}
	
	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// Row params are used because the view sits in the visitor TableRow; for example,
		// iconSizePx 48 gives a 48×48 box with 6 px on its right.
		TableRow.LayoutParams params = new TableRow.LayoutParams(owner.fragment.iconSizePx, owner.fragment.iconSizePx);
		params.setMargins(0, 0, 6, 0);
		imageView.setLayoutParams(params);
	}
	
	@Override
	public final void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
}
