/*
 * Inserts the tapped smiley into the chat input. The smiley's text, taken from the cell's tag,
 * replaces the current selection and is then overlaid with a scaled image loaded from the smileys
 * asset folder.
 */
package com.minerio;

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

final class SmileyItemClickListener implements AdapterView.OnItemClickListener
{

	private ErrandsIMActivity activity;

	SmileyItemClickListener(ErrandsIMActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		CharSequence human = (CharSequence) view.getTag();
		int selectionStart = activity.commentInput.getSelectionStart();
		int selectionEnd = activity.commentInput.getSelectionEnd();
		// Selection ends can come in either order, so min gives the insertion point; the span
		// covers exactly the inserted text, e.g. start 4 and a 6-character code give 4 to 10.
		int start = Math.min(selectionStart, selectionEnd);
		int end = start + human.length();

		// Any selected range is overwritten by the code.
		activity.commentInput.getText().replace(Math.min(selectionStart, selectionEnd),
				Math.max(selectionStart, selectionEnd), human);

		// The file name comes from SmileyLoader.smileyMap, looked up by the code;
		// try-with-resources closes the stream even if decoding fails.
		try (InputStream in = activity
					.getAssets().open(
							"smileys" + File.separator
									+ SmileyLoader.smileyMap.get(human)))
		{
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// Scaled with filtering to a square of CommonUtil.smallIconSize pixels.
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
					CommonUtil.smallIconSize, CommonUtil.smallIconSize, true);
			ImageSpan span = new ImageSpan(activity, scaled);
			// EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the image span.
			activity.commentInput.getText().setSpan(span, start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (IOException e)
		{
			// On failure the code stays in the input as plain text without an image.
			e.printStackTrace();
		}
	}

}
