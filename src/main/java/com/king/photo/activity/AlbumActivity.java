/*
 * Has no screen of its own: it opens the system image picker as soon as it is created, and when a
 * picture comes back it decodes it and appends it as a Photo to the shared
 * PhotoStore.selectedImages list before closing.
 */
package com.king.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import com.king.photo.util.Photo;
import com.king.photo.util.PhotoStore;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a photo from the device's images with the system picker and adds it to the selection.
 */
public class AlbumActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			try (InputStream in = getContentResolver().openInputStream(data.getData())) {
				PhotoStore.selectedImages.add(new Photo(BitmapFactory.decodeStream(in)));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Runs on cancel and after a read error too, so the activity never outlives the picker.
		finish();
	}
}
