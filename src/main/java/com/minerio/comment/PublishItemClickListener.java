/*
 * Grid tap handler for PublishFragment. It first hides an open keyboard. The add tile, whose index
 * equals the number of selected pictures, opens the picker dialog. Any other cell opens
 * GalleryActivity with the tapped index as "ID" and the string "1" as "position".
 */
package com.minerio.comment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.king.photo.activity.GalleryActivity;
import com.king.photo.util.PhotoStore;
import com.minerio.util.CommonUtil;

final class PublishItemClickListener implements AdapterView.OnItemClickListener {
	private PublishFragment fragment;

	PublishItemClickListener(PublishFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		EditText contentInput = fragment.contentInput;
		if (CommonUtil.isKeyboardActive()) {
			CommonUtil.hideKeyboard(contentInput);
		}
		if (position == PhotoStore.selectedImages.size()) {
			fragment.showPickDialog();
		} else {
			Intent intent = new Intent(fragment.getActivity(), GalleryActivity.class);
			intent.putExtra("position", "1");
			intent.putExtra("ID", position);
			fragment.startActivity(intent);
		}
	}
}
