/*
 * Turns bracketed smiley codes into inline images and builds the smiley picker that edits a
 * message field. Rendering looks each "[...]" token up in SmileyLoader maps and spans a scaled
 * asset bitmap over it, so the underlying string keeps the code. The picker pages the face names
 * from getFaceNames, each page holding col*row-1 faces plus a trailing delete icon, the same size
 * pageCount uses; the editing helpers delete a whole code at once or insert at the cursor.
 */
package com.minerio.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.minerio.R;
import com.minerio.util.CommonUtil;
import com.minerio.util.SmileyLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SmileyUtils {
  private static List faceNames = null;

  /**
   * Ceiling of size over col*row-1 faces per page, one cell being the delete icon; for 50 faces at
   * 7 by 3, 20 per page gives 2 full pages and a third for the remaining 10.
   */
  public static int pageCount(int size, int col, int row) {
    return (size % (col * row - 1) == 0) ? (size / (col * row - 1)) : ((size / (col * row - 1)) + 1);
  }

  public static SpannableStringBuilder parseSmileys(Context context, TextView textView, String text,
      boolean keepChanged) {
    SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
    Matcher matcher = Pattern.compile("\\[[^\\]]+\\]").matcher(text);
    String tmpStr = null;
    InputStream inputStream = null;
    while (matcher.find()) {
      tmpStr = matcher.group();
      Object face = SmileyLoader.smileyMap.get(tmpStr);
      if (face == null) {
        // bracketed text that is not a known smiley
        continue;
      }
      String faceName = face.toString();
      String faceStr = "smileys" + File.separator + (faceName);
      try {
        inputStream = context.getAssets().open(faceStr);
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        inputStream.close();
        // Each known token gets a square icon of CommonUtil.smallIconSize over its exact match
        // range; if the asset fails to open or read, the token stays plain text.
        bitmap = Bitmap.createScaledBitmap(bitmap, CommonUtil.smallIconSize, CommonUtil.smallIconSize, true);

        ImageSpan span_icon = new ImageSpan(context, bitmap);
        spannableString.setSpan(span_icon, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return spannableString;
  }

  public static SpannableStringBuilder getSmileyIcon(Context context, String face) {
    SpannableStringBuilder ssb = new SpannableStringBuilder();// 创建一个带样式的string工具类，作用是让特定图片可以显示在TextView中
    try {
      // face is an asset path; a face missing from emoMap throws here and the catch returns an
      // empty builder, while a later asset failure leaves the code as plain text.
      String faceText = SmileyLoader.emoMap.get(face).toString();
      ssb.append(faceText);
      InputStream is = context.getAssets().open(face);
      Bitmap bitmap = BitmapFactory.decodeStream(is);
      is.close();
      bitmap = Bitmap.createScaledBitmap(bitmap, CommonUtil.smallIconSize, CommonUtil.smallIconSize, true);// 设置图片大小

      ImageSpan span_icon = new ImageSpan(context, bitmap);
      // The builder held only faceText, so the span covers the whole string.
      ssb.setSpan(span_icon, ssb.length() - faceText.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return ssb;
  }

  /**
   * create face grid view
   * 
   * @param context
   * @param page
   *          current page
   * @param names
   *          list of face names
   * @param col
   * @param row
   * @param et
   *          the message editor
   * @return
   */
  public static View createFaceGrid(Context context, int page, List names, int col, int row, EditText et) {
    GridView gridView = (GridView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
        R.layout.face_gridview, null).findViewById(R.id.chart_face_gv);

    List list = new ArrayList();
    // Takes the page's slice, clipping the end at the list size; for 50 names at 20 per page, page
    // 2 takes indexes 40 to 49 and the grid shows 11 cells. page must be below pageCount or the
    // start passes the end.
    list.addAll(names.subList(page * (col * row - 1),
        (col * row - 1) * (page + 1) > names.size() ? names.size() : (col * row - 1) * (page + 1)));
    list.add("_del.png");
    gridView.setAdapter(new FaceAdapter(list, context));
    gridView.setNumColumns(col);
    gridView.setOnItemClickListener(new FaceItemClickListener(et, context));
    return gridView;
  }

  public static List getFaceNames(Context context) {
    if (faceNames == null) {
      try {
        // The cache is assigned before listing, so if listing fails the partial list stays cached
        // and later calls do not retry.
        faceNames = new ArrayList();
        String[] assetNames = context.getAssets().list("p");
        int i = 0;
        while (i < assetNames.length) {
          faceNames.add(assetNames[i]);
          i++;
        }
        // Removed so the delete icon, which createFaceGrid appends to every page, is not offered
        // as a face.
        faceNames.remove("_del.png");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return faceNames;
  }

  public static void deleteBeforeCursor(EditText editText) {
    if (editText.getText().length() == 0) {
      return;
    }

    int selectionEnd = Selection.getSelectionEnd(editText.getText());
    int selectionStart = Selection.getSelectionStart(editText.getText());
    if (selectionEnd <= 0)
      return;
    if (selectionEnd == selectionStart) {
      String str = editText.getText().toString().substring(0, selectionEnd);

      // Only the last six characters before the cursor are checked, so a code is deleted whole
      // only if it fits in six; for "ok[ab]" with the cursor at 6 the match "[ab]" removes four
      // characters, while a longer code loses one character.
      if (str.length() >= 6) {
        str = str.substring(str.length() - 6, str.length());
      }

      String emojiCode = null;// 表情代码
      Pattern pattern = Pattern.compile("\\[[^\\]]+\\]$");
      Matcher matcher = pattern.matcher(str);
      if (matcher.find()) {
        emojiCode = matcher.group();
      }
      if (emojiCode != null) {
        editText.getText().delete(selectionEnd - emojiCode.length(), selectionEnd);
      } else {
        editText.getText().delete(selectionEnd - 1, selectionEnd);
      }
    } else {
      editText.getText().delete(selectionStart, selectionEnd);
    }
  }

  public static void insertAtCursor(EditText editText, CharSequence charSequence) {
    int selectionStart = Selection.getSelectionStart(editText.getText());
    int selectionEnd = Selection.getSelectionEnd(editText.getText());
    // Replacing the selection first collapses it, so the insert lands where the selected text
    // started.
    if (selectionStart != selectionEnd) {
      editText.getText().replace(selectionStart, selectionEnd, "");
    }
    int cursor = Selection.getSelectionEnd(editText.getText());
    editText.getText().insert(cursor, charSequence);
  }

}
