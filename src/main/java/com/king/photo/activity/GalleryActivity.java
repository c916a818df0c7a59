/*
 * Shows one entry of PhotoStore.selectedImages full screen in a bare ImageView; the list position
 * comes from the intent.
 */
package com.king.photo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.king.photo.util.Photo;
import com.king.photo.util.PhotoStore;

/**
 * Shows the picked photo at the extra "ID".
 */
public class GalleryActivity extends Activity {
	int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the extra the first photo is shown; an index past the end of the list throws.
		index = getIntent().getIntExtra("ID", 0);
		ImageView image = new ImageView(this);
		image.setImageBitmap(((Photo) PhotoStore.selectedImages.get(index)).getBitmap());
		setContentView(image);
	}
}
