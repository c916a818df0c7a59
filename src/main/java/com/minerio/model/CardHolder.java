/*
 * Holds references to six views and an int index in public fields, with no logic of its own.
 */
package com.minerio.model;

import android.widget.ImageView;
import android.widget.TextView;

public final class CardHolder {
    public ImageView coverView;
    public TextView titleView;
    public TextView priceView;
    public ImageView badgeView;
    public TextView subtitleView;
    public TextView tagView;
    public int index;
}
