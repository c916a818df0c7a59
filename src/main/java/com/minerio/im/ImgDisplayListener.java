/*
 * Watches an image load for ImgPageActivity and, on success only, hides that activity's
 * loadingLayout; failure and cancel use the parent's empty callbacks, so the layout stays shown.
 */
package com.minerio.im;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Hides the loading progress once the zoomed image is shown.
 */
final class ImgDisplayListener extends SimpleImageLoadingListener {

	private ImgPageActivity	m_activity;

	ImgDisplayListener( ImgPageActivity activity )
	{
		m_activity = activity;
	}

	@Override
	public final void onLoadingComplete( String imageUri, View view, Bitmap loadedImage )
	{
		m_activity.loadingLayout.setVisibility( View.GONE );
	}
}
