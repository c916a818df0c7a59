package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

final class HeadImageLoadListener6 implements com.b.a.b.a.e {
	/**
	 * Kept only to reach the fragment's icon size.
	 */
	private HeadImagesCallback2 owner; 
	private final ImageView imageView;
	
	HeadImageLoadListener6(HeadImagesCallback2 owner, ImageView imageView){
		this.owner = owner;
		this.imageView = imageView;
	}
	
	@Override
	public final void a(String imageUri, View view, Bitmap bitmap) {
		// Square of iconSizePx with a 6-pixel right margin. setMargins takes pixels, not dp.
		TableRow.LayoutParams params = new TableRow.LayoutParams(owner.fragment.iconSizePx, owner.fragment.iconSizePx);
		params.setMargins(0, 0, 6, 0);
		imageView.setLayoutParams(params);
	}
	
	@Override
	public final void a() {

	}

	@Override
	public final void a(com.b.a.b.a.b_2 failReason) {

	}
}
