/*
 * Opens the image pager when an item in a list of images is tapped, handing the tapped position
 * and the stored URL array to ShareDetailFragment.showImagePager.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.AdapterView;

final class SelectOptionListener implements AdapterView.OnItemClickListener {
	private ShareDetailFragment fragment;
	private final String[] urls;

	SelectOptionListener(ShareDetailFragment fragment, String[] urls) {
		this.fragment = fragment;
		this.urls = urls;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is the tapped item's index, used with the same urls array the listener was
		// built with.
		ShareDetailFragment.showImagePager(fragment, position, urls);
	}
}
