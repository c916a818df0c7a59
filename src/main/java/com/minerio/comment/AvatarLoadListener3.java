/*
 * Sizes each visitor avatar once Universal Image Loader finishes loading it. LoadAvatarsCallback2
 * creates one listener per ImageView. The start, failure and cancel hooks do nothing.
 */
package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

final class AvatarLoadListener3 implements ImageLoadingListener
{
	private LoadAvatarsCallback2 owner;
	private final ImageView imageView;

	AvatarLoadListener3(LoadAvatarsCallback2 loadavatarscallback2, ImageView imageview)
	{
		owner = loadavatarscallback2;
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
		android.widget.TableRow.LayoutParams layoutparams = new android.widget.TableRow.LayoutParams(owner.fragment.iconSize, owner.fragment.iconSize);
		// The view becomes an iconSize square with a 6-pixel right margin so neighbouring avatars
		// in the TableRow are spaced apart. A load that fails or is cancelled leaves the view with
		// its default params.
		layoutparams.setMargins(0, 0, 6, 0);
		imageView.setLayoutParams(layoutparams);
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view)
	{
	}
}
