/*
 * Inserts the clicked smiley, taken from the item view's tag, into the comment input in place of
 * the current selection, then covers that text with an ImageSpan of its asset image scaled to a
 * smallIconSize square. If the asset cannot be opened, the plain smiley text stays.
 */
package com.minerio.comment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import com.minerio.util.CommonUtil;
import com.minerio.util.SmileyLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

final class SmileyItemClickListener implements AdapterView.OnItemClickListener {
	SmileyItemClickListener(final GroupDetailFragment owner) {
		this.owner = owner;
	}

	private GroupDetailFragment owner;

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		final CharSequence smiley = (CharSequence) view.getTag();
		final int selectionStart = owner.commentInput.getSelectionStart();
		final int selectionEnd = owner.commentInput.getSelectionEnd();
		// Start and end come from the lower selection bound, before the text changes; with a
		// selection from 5 to 3 and a four-character smiley, characters 3 to 5 are replaced and
		// the span covers 3 to 7.
		final int start = Math.min(selectionStart, selectionEnd);
		final int end = start + smiley.length();
		owner.commentInput.getText().replace(
				Math.min(selectionStart, selectionEnd),
				Math.max(selectionStart, selectionEnd), smiley);
		try {
			// the smiley text is replaced by its scaled image from the assets
			final InputStream in = owner
					.getActivity()
					.getAssets()
					.open("smileys" + File.separator
							+ SmileyLoader.smileyMap.get(smiley));
			final Bitmap original;
			try {
				original = BitmapFactory.decodeStream(in);
			} finally {
				// The stream is closed even when decoding throws.
				in.close();
			}
			final Bitmap scaled = Bitmap.createScaledBitmap(original,
					CommonUtil.smallIconSize, CommonUtil.smallIconSize, true);
			final ImageSpan image = new ImageSpan(owner.getActivity(), scaled);
			owner.commentInput.getText().setSpan(image, start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
