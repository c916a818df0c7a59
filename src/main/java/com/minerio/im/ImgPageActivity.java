/*
 * Shows the image whose URL arrives in the "url" intent extra in a GestureImageView, loaded
 * through Universal Image Loader with disk caching and RGB_565 bitmaps. The loader reports
 * progress to ImgLoadProgressListener, which writes the percentage into loadingText. Completion
 * events go to ImgDisplayListener, which also receives this activity.
 */
package com.minerio.im;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.polites.android.GestureImageView;
import com.minerio.R;

public class ImgPageActivity extends Activity {

	private ImageLoader			imageLoader	= ImageLoader.getInstance();
	private DisplayImageOptions		       		displayOptions;

	private String				imageUrl;
	private GestureImageView	imageView;
	/**
	 * Package-visible so the load listeners created in onCreate can reach these views.
	 */
	RelativeLayout				loadingLayout;
	TextView					loadingText;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_img_page );

		// Image load settings
		displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading( true ).cacheOnDisk( true ).imageScaleType( ImageScaleType.EXACTLY ).bitmapConfig( Bitmap.Config.RGB_565 ).considerExifParams( true ).displayer( new FadeInBitmapDisplayer( 0 ) ).build();

		imageUrl = getIntent().getStringExtra( "url" );

		imageView = ( GestureImageView ) findViewById( R.id.img );

		loadingLayout = ( RelativeLayout ) findViewById( R.id.loading_progress );
		loadingText = ( TextView ) findViewById( R.id.loadingText );

		// Runs only after both loading views are looked up, because the progress listener writes
		// to loadingText as soon as loading reports progress.
		imageLoader.displayImage( imageUrl, imageView, displayOptions, new ImgDisplayListener( this ), new ImgLoadProgressListener( this ) );
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
