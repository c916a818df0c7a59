/*
 * Handles a tap on an emoticon grid item. The item's text tag is written into the comment input in
 * place of the current selection, and an image span is laid over that text. The image is read from
 * the app's smileys asset folder under the file name SmileyLoader.smileyMap gives for the tag,
 * then scaled to CommonUtil.smallIconSize square.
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

final class EmoticonItemClickListener3 implements AdapterView.OnItemClickListener {
	
	private PunishDetailFragment owner;
	
	EmoticonItemClickListener3(PunishDetailFragment owner) {
		
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		CharSequence text = (CharSequence) view.getTag();

		int start = owner.commentInput.getSelectionStart();
		int end = owner.commentInput.getSelectionEnd();
		// The selection ends may be reversed, so the smaller one is used. For example, start=5,
		// end=2 with a 3-character tag replaces characters 2 to 5, and the span covers 2 to 5.
		int spanStart = Math.min(start, end);
		int spanEnd = spanStart + text.length();

		owner.commentInput.getText().replace(Math.min(start, end),
				Math.max(start, end), text);

		try {
			
			InputStream in = owner.getActivity()
					.getAssets().open("smileys" + File.separator + SmileyLoader.smileyMap.get(text));
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				// The stream is closed in finally, so it is released even if decoding throws.
				in.close();
			}

			bitmap = Bitmap.createScaledBitmap(bitmap,
					CommonUtil.smallIconSize, CommonUtil.smallIconSize, true);

			ImageSpan imageSpan = new ImageSpan(owner.getActivity(), bitmap);
			owner.commentInput.getText().setSpan(imageSpan, spanStart, spanEnd,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (IOException exp) {
			
			exp.printStackTrace();
		}

	}

}
