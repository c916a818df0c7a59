/*
 * Hides the owning activity's soft keyboard whenever any row of its list is clicked, whatever the
 * position or id.
 */
package com.minerio;

import android.view.View;
import android.widget.AdapterView;

final class ErrandsItemClickListener implements AdapterView.OnItemClickListener {

	private ErrandsIMActivity activity;

	ErrandsItemClickListener(ErrandsIMActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ErrandsIMActivity.hideSoftInput(activity);
	}
}
