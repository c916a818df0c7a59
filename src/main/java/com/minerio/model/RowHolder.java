/*
 * Public fields for a row's container view, three text views, an icon, an int view type and four
 * URL strings.
 */
package com.minerio.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class RowHolder {
    public View container;
    public TextView badgeView;
    public int viewType;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
    public String imageUrl;
    public String linkUrl;
    public String coverUrl;
    public String url;
}
