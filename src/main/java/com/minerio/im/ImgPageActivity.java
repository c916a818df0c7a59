package com.minerio.im;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.polites.android.GestureImageView;
import com.minerio.R;

public class ImgPageActivity extends Activity {

	private com.b.a.b.f			imageLoader	= com.b.a.b.f.a();
	private d_2		       		displayOptions;

	private String				imageUrl;
	private GestureImageView	imageView;
	RelativeLayout				loadingLayout;
	/**
	 * Package-visible so the progress listener can write the percentage into it.
	 */
	TextView					loadingText;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_img_page );

		// Image load settings
		displayOptions = new e_2().a( true ).c( true ).a( com.b.a.b.a.g.EXACTLY ).a( Bitmap.Config.RGB_565 ).d( true ).a( new com.b.a.b.c.b_2( 0 ) ).a();

		// This is null when the launching intent has no "url" extra.
		imageUrl = getIntent().getStringExtra( "url" );

		imageView = ( GestureImageView ) findViewById( R.id.img );

		loadingLayout = ( RelativeLayout ) findViewById( R.id.loading_progress );
		loadingText = ( TextView ) findViewById( R.id.loadingText );

		// Both listeners hold this activity, so the views above must be bound before the load
		// starts.
		imageLoader.a( imageUrl, imageView, displayOptions, new ImgDisplayListener( this ), new ImgLoadProgressListener( this ) );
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
