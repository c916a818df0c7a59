/*
 * Inserts a picked smiley into a CommentFragment's comment input. The grid cell's tag holds the
 * smiley code text, which replaces the current selection. An image loaded from the smiley assets
 * is then laid as an ImageSpan over the inserted characters. If the asset cannot be read, the code
 * stays as plain text.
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

final class SmileyPickListener implements AdapterView.OnItemClickListener {
    
    private CommentFragment fragment;
    
    SmileyPickListener(CommentFragment _fragment) {
        fragment = _fragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        CharSequence smiley = (CharSequence) v.getTag();
        int start = fragment.commentInput.getSelectionStart();
        int end = fragment.commentInput.getSelectionEnd();
        // The selection ends can come in either order, so the smaller one is the insert point. For
        // example, with start 9 and end 4, the text from 4 to 9 is replaced, and a 7-character
        // code then spans 4 to 11.
        int keywordStart = Math.min(start, end);
        int keywordEnd = keywordStart + smiley.length();
        fragment.commentInput.getText().replace(Math.min(start, end),
                Math.max(start, end), smiley);
        try {
            InputStream smileyStream = fragment.getActivity().getAssets()
                    .open("smileys"
                            + File.separator
                            + SmileyLoader.smileyMap.get(smiley));
            Bitmap smileyImage;
            // The stream is closed in finally, even when decoding throws.
            try {
                smileyImage = BitmapFactory.decodeStream(smileyStream);
            } finally {
                smileyStream.close();
            }
            // Scaled to a CommonUtil.smallIconSize square before being wrapped in the span.
            smileyImage = Bitmap.createScaledBitmap(smileyImage,
                    CommonUtil.smallIconSize,
                    CommonUtil.smallIconSize, true);
            ImageSpan smileySpan = new ImageSpan(fragment.getActivity(),
                    smileyImage);
            fragment.commentInput.getText().setSpan(smileySpan,
                    keywordStart, keywordEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }
}
