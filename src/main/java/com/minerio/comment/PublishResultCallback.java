/*
 * Handles the publish reply. Failure only re-enables the publish button. Success shows a toast,
 * re-enables the button, clears the shared PhotoStore selection, requests garbage collection,
 * refreshes the fragment's callback and goes back.
 */
package com.minerio.comment;

import android.widget.Toast;

import com.king.photo.util.PhotoStore;
import com.minerio.util.ResponseCallback;

final class PublishResultCallback implements ResponseCallback {
	private PublishFragment fragment;

	PublishResultCallback(PublishFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure() {
		fragment.publishButton.setClickable(true);
	}

	@Override
	public final void onSuccess(String result) {

		// The activity checks let a reply that arrives after detach still reset the button and the
		// selection.
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity().getApplicationContext(), "发布成功", Toast.LENGTH_SHORT).show();
		}
		fragment.publishButton.setClickable(true);
		PhotoStore.selectedImages.clear();

		System.gc();

		if (fragment.callback != null) {
			fragment.callback.refresh();
		}
		if (fragment.getActivity() != null) {
			fragment.getActivity().onBackPressed();
		}
	}
}
