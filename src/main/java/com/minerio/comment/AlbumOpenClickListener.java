/*
 * Handles a tap on the album choice in the fragment's picture picker dialog: it closes that
 * dialog, then starts AlbumActivity from the fragment.
 */
package com.minerio.comment;

import android.content.Intent;
import android.view.View;

import com.king.photo.activity.AlbumActivity;

final class AlbumOpenClickListener implements View.OnClickListener {
	private PublishFragment fragment;

	AlbumOpenClickListener(PublishFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.pickerDialog.dismiss();
		Intent intent = new Intent(fragment.getActivity(), AlbumActivity.class);
		fragment.startActivity(intent);
	}
}
