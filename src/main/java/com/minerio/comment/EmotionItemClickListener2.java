/*
 * Inserts the tapped smiley into the errand detail fragment's comment input. The item view's tag
 * holds the smiley text, which replaces the current selection. A bitmap loaded from the app assets
 * and scaled to CommonUtil.smallIconSize is then laid over that text as an ImageSpan, so the text
 * shows as an icon.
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

final class EmotionItemClickListener2 implements AdapterView.OnItemClickListener
{
	private ErrandDetailFragment owner;

	EmotionItemClickListener2(final ErrandDetailFragment errandDetailFragment)
	{
		this.owner = errandDetailFragment;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
	{
		final CharSequence emotion = (CharSequence) view.getTag();

		final int cursorStart = this.owner.commentInput.getSelectionStart();
		final int cursorEnd = this.owner.commentInput.getSelectionEnd();

		// Selection bounds may come in either order, so the lower bound is the insertion point.
		// For example, a selection of 7..3 and a 4-char tag give start 3 and end 7, which is
		// exactly the inserted text.
		final int start = Math.min(cursorStart, cursorEnd);
		final int end = start + emotion.length();

		this.owner.commentInput.getText().replace(Math.min(cursorStart, cursorEnd), Math.max(cursorStart, cursorEnd), emotion);

		try
		{
			// The asset name is looked up from the smiley text in SmileyLoader.smileyMap. On an
			// IOException the text stays inserted, only without its icon.
			final InputStream is = this.owner.getActivity().getAssets().open("smileys" + File.separator + SmileyLoader.smileyMap.get(emotion));
			final Bitmap bmOriginal = BitmapFactory.decodeStream(is);
			is.close();
			final Bitmap bmResult = Bitmap.createScaledBitmap(bmOriginal, CommonUtil.smallIconSize, CommonUtil.smallIconSize, true);
			final ImageSpan imageSpan = new ImageSpan(this.owner.getActivity(), bmResult);

			this.owner.commentInput.getText().setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		catch (final IOException e)
		{
			e.printStackTrace();
		}
	}
	
}
