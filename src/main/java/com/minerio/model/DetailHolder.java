/*
 * Holds text and image views, a NoScrollGridView and an int index in public mutable fields; it has
 * no methods or logic.
 */
package com.minerio.model;

import android.widget.ImageView;
import android.widget.TextView;

import com.minerio.forimgs.NoScrollGridView;

public final class DetailHolder {
    public TextView originView;
    public TextView timeView;
    public TextView stockView;
    public NoScrollGridView gridView;
    public ImageView coverView;
    public TextView nameView;
    public ImageView rightIcon;
    public ImageView leftIcon;
    public TextView descView;
    public int index;
    public TextView priceView;
}
