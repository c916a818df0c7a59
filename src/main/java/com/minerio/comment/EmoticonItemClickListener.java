/*
 * Inserts a tapped emoticon into RewardDetailFragment's comment box. The cell's tag text replaces
 * the current selection. The matching picture, found through SmileyLoader.smileyMap in the smileys
 * assets folder, is scaled to a smallIconSize square and laid over that text as an ImageSpan.
 */
package com.minerio.comment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import com.minerio.util.CommonUtil;
import com.minerio.util.SmileyLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

final class EmoticonItemClickListener implements AdapterView.OnItemClickListener
{
	private RewardDetailFragment fragment;

	EmoticonItemClickListener(RewardDetailFragment paramRewardDetailFragment)
	{
		this.fragment = paramRewardDetailFragment;
	}

	@Override
	public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		CharSequence localCharSequence = (CharSequence)paramView.getTag();
		int i = this.fragment.commentInput.getSelectionStart();
		int j = this.fragment.commentInput.getSelectionEnd();
		// Selection ends can come in either order, so the smaller one is the insertion start. For
		// example, start 7, end 3 and a 4-character tag give k=3 and m=7.
		int k = Math.min(i, j);
		int m = k + localCharSequence.length();
		this.fragment.commentInput.getText().replace(Math.min(i, j), Math.max(i, j), localCharSequence);
		try
		{
			InputStream localInputStream = this.fragment.getActivity().getAssets().open("smileys" + File.separator + SmileyLoader.smileyMap.get(localCharSequence));
			Bitmap localBitmap;
			try
			{
				localBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(localInputStream), CommonUtil.smallIconSize, CommonUtil.smallIconSize, true);
			}
			finally
			{
				localInputStream.close();
			}
			ImageSpan localImageSpan = new ImageSpan(this.fragment.getActivity(), localBitmap);
			// 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge is not pulled into the
			// image.
			this.fragment.commentInput.getText().setSpan(localImageSpan, k, m, 33);
		}
		catch (IOException localIOException)
		{
			// If the asset cannot be opened, the inserted code text stays in the box without a
			// picture.
			localIOException.printStackTrace();
		}
	}
}
