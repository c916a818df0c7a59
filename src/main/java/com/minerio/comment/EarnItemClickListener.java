/*
 * Places a direct call with ACTION_CALL to the number held in fragment.pending, which needs the
 * CALL_PHONE permission.
 */
package com.minerio.comment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class EarnItemClickListener implements View.OnClickListener {
	private ShoppingDetailFragment2 fragment;

	EarnItemClickListener(ShoppingDetailFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + fragment.pending)));
	}
}
