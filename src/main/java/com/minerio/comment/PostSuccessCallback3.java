/*
 * Shows a posted-successfully toast when the request succeeds and the fragment still exists.
 * onFailure does nothing, so a failed post shows no message.
 */
package com.minerio.comment;

import android.widget.Toast;

import com.minerio.util.ResponseCallback;

final class PostSuccessCallback3 implements ResponseCallback {

	private ErrandDetailFragment fragment;

	PostSuccessCallback3(ErrandDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(String response) {
		if (!fragment.destroyed) {
			Toast.makeText(
					fragment.getActivity().getApplicationContext(),
					"发表成功", Toast.LENGTH_SHORT).show();
		}
	}
}
