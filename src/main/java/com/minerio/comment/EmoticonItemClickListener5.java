/*
 * Inserts a tapped emoticon into the comment box. The emoticon's text code, held in the tapped
 * cell's tag, replaces the current selection, and an image span from the matching asset is laid
 * over that text.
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

final class EmoticonItemClickListener5 implements AdapterView.OnItemClickListener {
	private TeachDetailFragment3 owner;
	
	EmoticonItemClickListener5(TeachDetailFragment3 owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		CharSequence character = (CharSequence) v.getTag();
		int start = owner.commentInput.getSelectionStart();
		int end = owner.commentInput.getSelectionEnd();
		// The selection bounds can come in either order, so the smaller one is the insert point.
		// For example, start 7 and end 3 with a 4-character code put the span over 3..7.
		int spanStart = Math.min(start, end);
		int spanEnd = spanStart + character.length();
		owner.commentInput.getText().replace(Math.min(start, end),
				Math.max(start, end), character);
	    // The asset name comes from the smiley map, keyed by the code. If the file can't be
	    // opened, the plain text code stays in the box with no image.
	    try (InputStream in = owner.getActivity().getAssets().open(
					"smileys" + File.separator + SmileyLoader.smileyMap.get(character))) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			bitmap = Bitmap.createScaledBitmap(bitmap, CommonUtil.smallIconSize, CommonUtil.smallIconSize, true);
	        ImageSpan imageSpan = new ImageSpan(owner.getActivity(), bitmap);
	        owner.commentInput.getText().setSpan(imageSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	}

}
