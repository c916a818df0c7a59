/*
 * Inserts a tapped emoticon into the comment box. The cell's tag text replaces the current
 * selection. The matching picture from the "smileys" assets, found through SmileyLoader.smileyMap,
 * is then scaled to CommonUtil.smallIconSize and laid over that text as an ImageSpan.
 */
package com.minerio.comment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import com.minerio.util.CommonUtil;
import com.minerio.util.SmileyLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

final class EmoticonItemClickListener4 implements AdapterView.OnItemClickListener {
	private ShoppingDetailFragment3 fragment;

	EmoticonItemClickListener4(ShoppingDetailFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		CharSequence emoticonCharacters = (CharSequence) view.getTag();
		int selectionStart = fragment.commentInput.getSelectionStart();
		int selectEnd = fragment.commentInput.getSelectionEnd();
		// The selection ends may come in either order, so the span starts at the smaller one and
		// covers the inserted text; for example, a caret at 5 and a four-character tag give 5 to
		// 9.
		int min = Math.min(selectionStart, selectEnd);
		int max = min + emoticonCharacters.length();
		fragment.commentInput.getText().replace(min, Math.max(selectionStart, selectEnd), emoticonCharacters);
		// If the asset fails to open, the inserted text stays without a picture.
		try {
			InputStream ras = fragment.getActivity().getAssets().open("smileys" + File.separator + SmileyLoader.smileyMap.get(emoticonCharacters));
			Bitmap bitmap = BitmapFactory.decodeStream(ras);
			ras.close();
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, CommonUtil.smallIconSize, CommonUtil.smallIconSize, true);
			ImageSpan imageSpan = new ImageSpan(fragment.getActivity(), scaledBitmap);
			fragment.commentInput.getText().setSpan(imageSpan, min, max, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
