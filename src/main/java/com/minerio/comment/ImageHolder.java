/*
 * Holds one grid cell's ImageView; the adapter passed to the constructor is not kept.
 */
package com.minerio.comment;

import android.widget.ImageView;

public final class ImageHolder {
	public ImageView image;

	public ImageHolder(PublishGridAdapter publishGridAdapter) {
	}
}
