/*
 * Inserts the tapped smiley's tag text into the owner's comment input, replacing any selection,
 * and draws the matching asset bitmap over the inserted text as an image span. The input's text
 * keeps the bracket token while the view shows the picture.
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

final class SmileyItemClickListener3 implements AdapterView.OnItemClickListener {

	private AccompanyDetailFragmentBase owner;

	SmileyItemClickListener3(AccompanyDetailFragmentBase 自己) {
		owner = 自己;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		CharSequence tag = (CharSequence) view.getTag();
		int selectionStart = owner.commentInput.getSelectionStart();
		int selectionEnd = owner.commentInput.getSelectionEnd();
		// The selection ends may come in either order; insertion starts at the lower one. For
		// example, a selection 7..3 with a 4-character tag replaces 3..7, and the span covers 3 to
		// 3+4=7.
		int start = Math.min(selectionStart, selectionEnd);
		int end = start + tag.length();
		owner.commentInput.getText().replace(Math.min(selectionStart, selectionEnd),
				Math.max(selectionStart, selectionEnd), tag);
		try {
			InputStream is = owner.getActivity().getAssets().open("smileys" + File.separator + SmileyLoader.smileyMap.get(tag));
			Bitmap realImage;
			try {
				realImage = BitmapFactory.decodeStream(is);
			} finally {
				// Closed in finally so the stream is released even if decoding throws.
				is.close();
			}
			final int width = CommonUtil.smallIconSize;
			final int height = CommonUtil.smallIconSize;
			realImage = Bitmap.createScaledBitmap(realImage, width, height, true);
			ImageSpan imageSpan = new ImageSpan(owner.getActivity(), realImage);
			owner.commentInput.getText().setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
}
