/*
 * Supplies the smiley picker grid with one ImageView per key of SmileyLoader.smileyMap. Each view
 * shows the asset image the key maps to and is tagged with the key itself. The keys are copied
 * into an array at construction, so keys added to the map later do not appear.
 */
package com.minerio.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.minerio.util.CommonUtil;
import com.minerio.util.SmileyLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

public final class SmileyAdapter extends BaseAdapter {

	private Context context;
	private String[] smileyKeys;

	public SmileyAdapter(Context context) {
		this.context = context;
		final Set keys = SmileyLoader.smileyMap.keySet();
		// No sorting happens here; the order is whatever order the key set iterates in.
		String[] sorted = (String[]) keys.toArray(new String[0]);
		this.smileyKeys = sorted;
	}

	@Override
	public final int getCount() {
		return smileyKeys.length;
	}

	@Override
	public final Object getItem(int position) {
		return smileyKeys[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(CommonUtil.largeIconSize, CommonUtil.largeIconSize));
			// The 8-pixel padding is raw pixels, not dp.
			imageView.setPadding(8, 8, 8, 8);
		} else {
			imageView = (ImageView) convertView;
		}
		String image = (String) SmileyLoader.smileyMap.get(smileyKeys[position]);
		try {
			InputStream in = context.getAssets().open("smileys" + File.separator + image);
			try {
				imageView.setImageBitmap(BitmapFactory.decodeStream(in));
			} finally {
				in.close();
			}
			// The tag is set only after a successful decode. On an IOException, a recycled view
			// keeps its previous image and tag.
			imageView.setTag(smileyKeys[position]);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return imageView;
	}
}
