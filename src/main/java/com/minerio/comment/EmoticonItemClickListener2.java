/*
 * Inserts a tapped emoticon into ShoppingDetailFragment2's comment input. The clicked view's tag
 * holds the emoticon text, which replaces the current selection. The matching image from the
 * smileys asset folder is then scaled and laid over that text as an ImageSpan.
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

final class EmoticonItemClickListener2 implements AdapterView.OnItemClickListener {

	private ShoppingDetailFragment2 holder;

	EmoticonItemClickListener2(ShoppingDetailFragment2 holder) {
		this.holder = holder;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		CharSequence emojiString = (CharSequence) view.getTag();

		int start = holder.commentInput.getSelectionStart();
		int end = holder.commentInput.getSelectionEnd();
		// The selection ends can come in either order, so the smaller one is the insert point. For
		// example, start 5, end 3 and a tag of length 7 replace 3..5 and put the span over 3..10.
		int startPos = Math.min(start, end);
		int endPos = startPos + emojiString.length();

		holder.commentInput.getText().replace(
				Math.min(start, end),
				Math.max(start, end), emojiString);
		// SmileyLoader.smileyMap maps the tag text to an asset file name, and try-with-resources
		// closes the stream. An IOException is only logged, which leaves the plain text in place.
		try (InputStream in = holder.getActivity()
					.getAssets()
					.open("smileys" + File.separator + SmileyLoader.smileyMap.get(emojiString))) {
			Bitmap b = BitmapFactory.decodeStream(in);
			b = Bitmap.createScaledBitmap(b, CommonUtil.smallIconSize,
					CommonUtil.smallIconSize, true);

			ImageSpan span = new ImageSpan(holder.getActivity(), b);
			holder.commentInput.getText().setSpan(span, startPos, endPos,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
