package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class HeadImageLoadListener7 implements com.b.a.b.a.e
{
	private LoadHeadImagesCallback owner;
	private final ImageView imageView;

	HeadImageLoadListener7(LoadHeadImagesCallback loadheadimagescallback, ImageView imageview)
	{
		owner = loadheadimagescallback;
		imageView = imageview;
	}

	@Override
	public final void a()
	{
	}

	@Override
	public final void a(com.b.a.b.a.b_2 result)
	{
	}

	@Override
	public final void a(String s, View view, Bitmap bitmap)
	{
		// Squares the avatar to iconSizePx with a 6 right margin. The margin is raw pixels, so
		// spacing varies with screen density.
		android.widget.TableRow.LayoutParams layoutparams = new android.widget.TableRow.LayoutParams(owner.fragment.iconSizePx, owner.fragment.iconSizePx);
		layoutparams.setMargins(0, 0, 6, 0);
		imageView.setLayoutParams(layoutparams);
	}
}
