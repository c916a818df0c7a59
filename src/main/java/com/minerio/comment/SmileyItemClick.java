/*
 * Inserts the tapped smiley into the comment box. The item view's tag text replaces the current
 * selection, and an image span made from the matching asset is laid over exactly the inserted
 * characters.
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

final class SmileyItemClick implements AdapterView.OnItemClickListener {

	private PunishClaimedFragment fragment;

	SmileyItemClick(final PunishClaimedFragment claimedFragment) {
		fragment = claimedFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		CharSequence content = (CharSequence) view.getTag();
		// the start and end of the selected text
		int start = fragment.commentInput.getSelectionStart();
		int end = fragment.commentInput.getSelectionEnd();
		// The selection ends may come reversed, so the smaller one is the insertion point. For
		// example, start 9, end 5 and tag "[abc]" replace 5..9, and the span covers 5..10.
		int commentStart = Math.min(start, end);
		int commentEnd = commentStart + content.length();
		// 插入表情符号
		fragment.commentInput.getText().replace(Math.min(start, end),
				Math.max(start, end), content);
		// try-with-resources closes the asset stream; if the asset fails to open, the inserted
		// text stays without an icon.
		try (InputStream in = fragment.getActivity()
					.getAssets()
					.open("smileys" + File.separator + SmileyLoader.smileyMap.get(content))) {
			Bitmap currentIcon = BitmapFactory.decodeStream(in);
			currentIcon = Bitmap.createScaledBitmap(currentIcon, CommonUtil.smallIconSize,
					CommonUtil.smallIconSize, true);
			ImageSpan span = new ImageSpan(fragment.getActivity(), currentIcon);
			fragment.commentInput.getText().setSpan(span, commentStart, commentEnd,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
