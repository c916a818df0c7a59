/*
 * Inserts the tapped smiley into the comment box: the smiley's text code, held in the grid cell's
 * tag, replaces the current selection, then the matching image from the smileys asset folder is
 * laid over that code as an ImageSpan.
 */
package com.minerio.comment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import com.minerio.util.CommonUtil;
import com.minerio.util.SmileyLoader;

final class EmotionItemClickListener3
    implements android.widget.AdapterView.OnItemClickListener
{
    private ShareDetailFragment fragment;

    EmotionItemClickListener3(ShareDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        CharSequence emotionInfo = (CharSequence)view.getTag();
        int start = fragment.commentInput.getSelectionStart();
        int end = fragment.commentInput.getSelectionEnd();
        // The range is fixed before the replace moves the cursor; e.g. a caret at 4 and a
        // five-character code give a span over 4 to 9, and a backwards selection 7..3 starts at 3.
        start = Math.min(start, end);
        end = start + emotionInfo.length();
        fragment.commentInput.getText().replace(Math.min(fragment.commentInput.getSelectionStart(), fragment.commentInput.getSelectionEnd()), Math.max(fragment.commentInput.getSelectionStart(), fragment.commentInput.getSelectionEnd()), emotionInfo);
        try
        {
            InputStream in = fragment.getActivity().getAssets().open((new StringBuilder("smileys")).append(File.separator).append(SmileyLoader.smileyMap.get(emotionInfo)).toString());
            Bitmap bitmap;
            try
            {
                bitmap = BitmapFactory.decodeStream(in);
            }
            finally
            {
                in.close();
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, CommonUtil.smallIconSize, CommonUtil.smallIconSize, true);
            ImageSpan emotionSpan = new ImageSpan(fragment.getActivity(), bitmap);
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge stays outside the
            // image.
            fragment.commentInput.getText().setSpan(emotionSpan, start, end, 33);
        }
        catch (IOException e)
        {
            // If the asset cannot be read the code remains as plain text.
            e.printStackTrace();
        }
    }
}
