/*
 * Handles taps on face items. It reads the label from the tapped view's second child. A label
 * containing "_del" deletes before the cursor; any other label is turned into a smiley span by
 * SmileyUtils and inserted at the cursor.
 */
package com.minerio.im;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

final class FaceItemClickListener implements AdapterView.OnItemClickListener
{
    private final EditText input;
    private final Context context;

    FaceItemClickListener(final EditText input, final Context context)
    {
        this.input = input;
        this.context = context;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int i, final long l)
    {
        try
        {
            // Requires the item view to be a LinearLayout with a TextView at child index 1; any
            // other layout throws, and the catch below only prints the error.
            final String str = ((TextView) ((LinearLayout) view).getChildAt(1))
                    .getText().toString();
            if (str.contains("_del"))
                SmileyUtils.deleteBeforeCursor(input);
            else
            {
                final CharSequence spannableString = SmileyUtils.getSmileyIcon(context,
                        str);
                SmileyUtils.insertAtCursor(input, spannableString);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
