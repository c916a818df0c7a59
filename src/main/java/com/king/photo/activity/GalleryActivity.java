package com.king.photo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.king.photo.util.Photo;
import com.king.photo.util.PhotoStore;

/**
 * Shows the picked photo at the extra "ID", with a button that removes it from the selection.
 */
public class GalleryActivity extends Activity {
	int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		index = getIntent().getIntExtra("ID", 0);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		Button delete = new Button(this);
		delete.setText("删除");
		delete.setOnClickListener(new PhotoDeleteClickListener(this));
		root.addView(delete);
		ImageView image = new ImageView(this);
		image.setImageBitmap(((Photo) PhotoStore.selectedImages.get(index)).getBitmap());
		root.addView(image, -1, -1);
		setContentView(root);
	}
}
