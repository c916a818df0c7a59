/*
 * Places a direct call with ACTION_CALL, which needs CALL_PHONE, to fragment.item.phone; the
 * number goes after "tel:" unchanged.
 */
package com.minerio.comment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class EarnClickListener implements View.OnClickListener {
	private AccompanyDetailFragmentBase fragment;

	EarnClickListener(AccompanyDetailFragmentBase fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + fragment.item.phone)));
	}
}
