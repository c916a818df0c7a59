package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

import com.b.a.b.a.b_2;
import com.b.a.b.a.e;

final class HeadImageLoadListener8 implements e {

	private HeadImageCallback parent;
	private final ImageView imageView;

	HeadImageLoadListener8(HeadImageCallback parent, ImageView imageView) {
		this.parent = parent;
		this.imageView = imageView;
	}

	@Override
	public final void a() {
	}

	@Override
	public final void a(b_2 reason) {
	}

	@Override
	public final void a(String uri, View image, Bitmap bitmap) {
		TableRow.LayoutParams imageLp = new TableRow.LayoutParams(
				parent.fragment.avatarSize,
				parent.fragment.avatarSize);
		imageLp.setMargins(0, 0, 6, 0);
		imageView.setLayoutParams(imageLp);
	}
}
