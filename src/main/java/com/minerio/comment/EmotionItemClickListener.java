/*
 * Inserts a chosen emoticon into the comment box on the errand detail screen. The grid item's tag
 * holds the emoticon's text key, and that key replaces the current selection. The matching image
 * from the smileys asset folder is then decoded, scaled and laid over the inserted text as an
 * ImageSpan. The box therefore shows a picture while its text still holds the key.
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

final class EmotionItemClickListener implements AdapterView.OnItemClickListener {

    private ErrandsDetailFragment owner;

    EmotionItemClickListener(ErrandsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        CharSequence key = (CharSequence) view.getTag();
        int selectionstart = owner.commentInput.getSelectionStart();
        int selectionend = owner.commentInput.getSelectionEnd();
        // Selection start and end can come in either order, so the smaller one is where the key
        // lands. The span covers start to start plus key length, e.g. a 5-character key inserted
        // at 4 spans 4 to 9.
        int start = Math.min(selectionstart, selectionend);
        int end = key.length() + start;
        owner.commentInput.getText().replace(Math.min(selectionstart, selectionend),
                Math.max(selectionstart, selectionend), key);
        try {
            InputStream is = owner.getActivity().getAssets()
                    .open("smileys" + File.separator + SmileyLoader.smileyMap.get(key));
            Bitmap bm;
            try {
                bm = BitmapFactory.decodeStream(is);
            } finally {
                // The asset stream is closed in finally, so it is closed even when decoding
                // throws.
                is.close();
            }
            // Scaled to a square with CommonUtil.smallIconSize on each side, with filtering on.
            Bitmap newBmp = Bitmap.createScaledBitmap(bm, CommonUtil.smallIconSize, CommonUtil.smallIconSize, true);
            ImageSpan imageSpan = new ImageSpan(owner.getActivity(), newBmp);
            owner.commentInput.getText().setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
