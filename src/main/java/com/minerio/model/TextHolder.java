/*
 * Public fields for four text views, with no behaviour of its own.
 */
package com.minerio.model;

public final class TextHolder {
    public android.widget.TextView titleView;
    public android.widget.TextView subtitleView;
    public android.widget.TextView countView;
    public android.widget.TextView timeView;
}
