/*
 * Item handler for the emotion board: inserts the tapped smiley's key text into the comment input,
 * replacing any selection, then covers that text with an ImageSpan of the matching asset image
 * scaled to smallIconSize. The input's text then holds the key while the field shows the picture.
 */
package com.minerio.comment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

final class SmileyItemClickListener2 implements AdapterView.OnItemClickListener {
    private ErrandClaimedFragment fragment; 
	
	SmileyItemClickListener2(ErrandClaimedFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The item's tag is the smiley key; SmileyLoader.smileyMap maps it to a file name under
		// the smileys asset folder.
		CharSequence key=(CharSequence)view.getTag();		
		int selectionStart = fragment.commentInput.getSelectionStart();
		int selectionEnd = fragment.commentInput.getSelectionEnd(); 
		int start = Math.min(selectionStart, selectionEnd);
		// The span range is taken before the replace; for example, a selection of 8 to 5 with a
		// key of length 4 replaces 5 to 8 and the span covers 5 to 9.
		int end = start + key.length();
		fragment.commentInput.getText().replace(Math.min(selectionStart, selectionEnd),   
				Math.max(selectionStart, selectionEnd), key);
		try {
			InputStream is = fragment.getActivity().getAssets().open("smileys" + File.separator+ com.minerio.util.SmileyLoader.smileyMap.get(key));
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
			bitmap = Bitmap.createScaledBitmap(bitmap, com.minerio.util.CommonUtil.smallIconSize, com.minerio.util.CommonUtil.smallIconSize, true);
			ImageSpan def = new ImageSpan(fragment.getActivity(), bitmap);
			fragment.commentInput.getText().setSpan(def, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
