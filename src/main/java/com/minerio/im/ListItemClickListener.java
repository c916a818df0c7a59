/*
 * Opens the detail fragment for the tapped list row by passing the row's view to NewsFragment.
 */
package com.minerio.im;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	private NewsFragment fragment;

	ListItemClickListener(NewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		fragment.openDetailFragment(view);
	}
}
