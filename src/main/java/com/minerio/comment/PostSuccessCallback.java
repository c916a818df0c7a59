/*
 * After a comment post, shows a success toast unless the fragment is destroyed; the response body
 * is never read and a failed call shows nothing.
 */
package com.minerio.comment;

import android.widget.Toast;

import com.minerio.util.ResponseCallback;

final class PostSuccessCallback implements ResponseCallback {
	PostSuccessCallback(final GroupDetailFragment owner) {
		this.owner = owner;
	}

	private GroupDetailFragment owner;

	@Override
	public final void onSuccess(final String response) {
		if (!owner.destroyed)
			Toast.makeText(owner.getActivity().getApplicationContext(),
					"发表成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onFailure() {
	}
}
