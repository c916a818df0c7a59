/*
 * Sizes each head image in CommentDetailFragment's visitor row once Universal Image Loader
 * delivers it. LoadHeadImagesCallback makes one listener per ImageView.
 */
package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

final class HeadImageLoadListener7 implements ImageLoadingListener
{
	private LoadHeadImagesCallback owner;
	private final ImageView imageView;

	HeadImageLoadListener7(LoadHeadImagesCallback loadheadimagescallback, ImageView imageview)
	{
		owner = loadheadimagescallback;
		imageView = imageview;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view)
	{
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason result)
	{
	}

	@Override
	public final void onLoadingComplete(String s, View view, Bitmap bitmap)
	{
		android.widget.TableRow.LayoutParams layoutparams = new android.widget.TableRow.LayoutParams(owner.fragment.iconSizePx, owner.fragment.iconSizePx);
		// The view is set to an iconSizePx square with a 6-pixel right margin. Failed, cancelled
		// or still-loading images keep their default layout params.
		layoutparams.setMargins(0, 0, 6, 0);
		imageView.setLayoutParams(layoutparams);
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view)
	{
	}
}
