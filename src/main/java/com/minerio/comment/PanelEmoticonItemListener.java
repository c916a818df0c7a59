/*
 * Puts the tapped emoticon's text code at the cursor and covers that text with a scaled image from
 * the smileys assets, so the input shows a picture.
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

final class PanelEmoticonItemListener implements AdapterView.OnItemClickListener {
	private RewardClaimedFragment fragment;

	PanelEmoticonItemListener(RewardClaimedFragment parent) {
		fragment = parent;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public final void onItemClick(AdapterView adapterView, View itemView, int position,
			long id) {
		// The tag is the emoticon's text code. It is also the key into smileyMap that gives the
		// asset file name.
		CharSequence emo = (CharSequence) itemView.getTag();
		int selection = fragment.commentInput.getSelectionStart();
		int selectionEnd = fragment.commentInput.getSelectionEnd();
		// Example: cursor at 8 with no selection and a 3-character code gives start 8 and end 11.
		// The code is inserted at 8, and the span covers 8..11.
		int start = Math.min(selection, selectionEnd);
		int end = start + emo.length();
		fragment.commentInput.getText().replace(Math.min(selection, selectionEnd),
				Math.max(selection, selectionEnd), emo);
		// try-with-resources closes the asset stream even when decoding or scaling throws.
		try (InputStream in = fragment.getActivity().getAssets()
					.open("smileys" + File.separator + SmileyLoader.smileyMap.get(emo))) {
			Bitmap bm = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in),
					CommonUtil.smallIconSize, CommonUtil.smallIconSize, true);
			@SuppressWarnings("deprecation")
			ImageSpan span = new ImageSpan(fragment.getActivity(), bm);
			// The span covers only the inserted code. EXCLUSIVE_EXCLUSIVE keeps neighbouring typed
			// text out of the image.
			fragment.commentInput.getText().setSpan(span, start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
