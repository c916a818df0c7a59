package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

final class HeadImageLoadListener5 implements com.b.a.b.a.e {
	private HeadImagesResponseListener parent;

	private final ImageView avatar;

	HeadImageLoadListener5(HeadImagesResponseListener parent1,
			ImageView avatar1) {
		parent = parent1;
		avatar = avatar1;
	}

	/**
	 * The other two callbacks do nothing, so only the three-argument one sizes the avatar.
	 */
	@Override
	public final void a() {
	}

	@Override
	public final void a(String imageUri, View view, Bitmap bitmap) {
		// Square of iconSize with a 6 px right margin. TableRow params take effect only inside a
		// TableRow.
		TableRow.LayoutParams params = new TableRow.LayoutParams(parent.fragment.iconSize,
				parent.fragment.iconSize);
		params.setMargins(0, 0, 6, 0);
		avatar.setLayoutParams(params);
	}

	@Override
	public final void a(com.b.a.b.a.b_2 reason) {
	}

}
