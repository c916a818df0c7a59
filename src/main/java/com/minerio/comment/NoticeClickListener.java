/*
 * Opens the link stored for one banner. On click it reads the string at index in the JSON array. A
 * non-empty string is passed to a new ExtBannerFragment that is switched into R.id.main_fragment.
 * An empty string shows a toast instead.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.util.CommonUtil;

import org.json.JSONArray;
import org.json.JSONException;

final class NoticeClickListener implements View.OnClickListener {
	private final int index;
	/**
	 * The array given at construction; it is read only when the click happens.
	 */
	private final JSONArray items;
	private ErrandsMessageFragment fragment;

	NoticeClickListener(ErrandsMessageFragment fragment,
			JSONArray urls, int index) {
		this.fragment = fragment;
		this.items = urls;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		try {
			// JSONArray.getString throws when index is outside the array. That exception is only
			// printed, and the click then does nothing.
			String str = this.items.getString(this.index);
			if ((str != null) && (str.length() > 0)) {
				ExtBannerFragment extBannerFragment = new ExtBannerFragment();
				extBannerFragment.setUrl(str);
				CommonUtil.switchFragment(this.fragment,
						extBannerFragment, this.fragment.getActivity()
								.getSupportFragmentManager(), R.id.main_fragment);
			} else {
				Toast.makeText(this.fragment.getActivity()
						.getApplicationContext(), "亲，别点啦，这是公告",
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
