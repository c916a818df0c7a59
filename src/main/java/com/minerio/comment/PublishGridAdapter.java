/*
 * Adapter for the publish screen's picture grid. It shows the bitmaps in the shared
 * PhotoStore.selectedImages, then an add-picture tile, and reads that list afresh on every call.
 * refresh runs ProgressRunnable on a new thread, and handler holds a RefreshHandler built with
 * this adapter.
 */
package com.minerio.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.king.photo.util.Photo;
import com.king.photo.util.PhotoStore;
import com.minerio.R;

@SuppressLint("HandlerLeak")
public final class PublishGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	public PublishGridAdapter(PublishFragment context, Context context2) {
		super();
		this.fragment = context;
		this.inflater = LayoutInflater.from(context2);
	}

	Handler handler = new RefreshHandler(this);
	PublishFragment fragment;

	public final void refresh() {
		new Thread(new ProgressRunnable(this)).start();
	}

	@Override
	public final int getCount() {
		// Selected pictures plus one add tile, capped at three: 0, 1 or 2 pictures give 1, 2 or 3
		// cells, while exactly 3 pictures give 3 cells and no add tile.
		return PhotoStore.selectedImages.size() != 3 ? PhotoStore.selectedImages.size() + 1 : 3;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// Recycled cells reuse the ImageHolder stored in their tag, and new cells are inflated and
		// tagged once.
		ImageHolder holder = null;
		if (view != null) {
			holder = (ImageHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.item_published_grida, parent, false);
			holder = new ImageHolder(this);
			holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
			view.setTag(holder);
		}
		// The cell just past the last picture is the add tile.
		if (position == PhotoStore.selectedImages.size()) {
			holder.image.setImageBitmap(BitmapFactory.decodeResource(fragment.getResources(), R.drawable.icon_addpic_unfocused));
			if (position == 3) {
				holder.image.setVisibility(View.GONE);
			}
		} else {
			holder.image.setImageBitmap(((Photo) PhotoStore.selectedImages.get(position)).getBitmap());
		}
		return view;
	}
}
