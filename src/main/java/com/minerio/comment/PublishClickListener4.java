/*
 * Publish button handler. After a double-click guard it disables the button. With no photos
 * selected it publishes directly; with photos, it checks the text and then starts uploadAll.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.king.photo.util.PhotoStore;
import com.minerio.util.CommonUtil;

final class PublishClickListener4 implements View.OnClickListener {
	private PublishFragment fragment;

	PublishClickListener4(PublishFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (!CommonUtil.isDoubleClick()) {
			// Failed checks turn the button back on. The publish and uploadAll paths leave it off,
			// and PublishResultCallback re-enables it.
			fragment.publishButton.setClickable(false);
			if (PhotoStore.selectedImages.size() > 0) {
				String commentText = fragment.contentInput.getText().toString();
				if (commentText == null || commentText.length() <= 0) {
					Toast.makeText(fragment.getActivity().getApplicationContext(), "别闹，输入不能为空", Toast.LENGTH_SHORT).show();
					fragment.publishButton.setClickable(true);
				} else if (commentText.length() > 255) {
					Toast.makeText(fragment.getActivity().getApplicationContext(), "想说的太多，少点", Toast.LENGTH_SHORT).show();
					fragment.publishButton.setClickable(true);
				} else {
					fragment.uploadAll();
					Toast.makeText(fragment.getActivity(), "发布中请稍等...", Toast.LENGTH_SHORT).show();
				}
			} else {
				fragment.publish();
			}
		}
	}
}
