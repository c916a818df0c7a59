/*
 * Shows a success toast for a posted comment unless the fragment is already destroyed; failures
 * and the reply body are ignored.
 */
package com.minerio.comment;

import android.widget.Toast;

import com.minerio.util.ResponseCallback;

final class PublishSuccessCallback4 implements ResponseCallback {
	private ShoppingDetailFragment3 fragment;

	PublishSuccessCallback4(ShoppingDetailFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure() {

	}

	@Override
	public final void onSuccess(String result) {
		if (!fragment.destroyed) {
			Toast.makeText(fragment.getActivity().getApplicationContext(), "发表成功", Toast.LENGTH_SHORT).show();
		}
	}
}
