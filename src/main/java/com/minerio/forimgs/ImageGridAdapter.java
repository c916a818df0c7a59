/*
 * Supplies a grid with one ImageView per URL: getView reuses a recycled view when the grid passes
 * one, else builds and sizes a new one, and ImageLoader loads the URL into it.
 */
package com.minerio.forimgs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One square-cropped thumbnail per image URL.
 */
public final class ImageGridAdapter extends BaseAdapter {
	private String[] urls;
	private Context context;

	public ImageGridAdapter(String[] urls, Context context) {
		this.urls = urls;
		this.context = context;
	}

	@Override
	public int getCount() {
		// urls must not be null; the grid shows exactly as many cells as the array has entries.
		return urls.length;
	}

	@Override
	public Object getItem(int position) {
		return urls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The cast holds because every view this adapter hands out is an ImageView it made.
		ImageView image = (ImageView) view;
		if (image == null) {
			image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The height is 90 dp in pixels, e.g. 180 px at density 2.0; the width fills the
			// column.
			image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (90 * context.getResources().getDisplayMetrics().density)));
		}
		// Runs for reused views too, so a recycled cell is pointed at its new URL rather than
		// keeping the old image.
		ImageLoader.getInstance().displayImage(urls[position], image);
		return image;
	}
}
