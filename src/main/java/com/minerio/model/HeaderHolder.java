/*
 * Public fields for two image views and three text views, with no behaviour.
 */
package com.minerio.model;

import android.widget.ImageView;
import android.widget.TextView;

public final class HeaderHolder {
    public ImageView leftIcon;
    public TextView titleView;
    public TextView subtitleView;
    public TextView countView;
    public ImageView rightIcon;
}
