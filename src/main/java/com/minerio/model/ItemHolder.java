/*
 * Public fields for a root view, three text views, and an int named imageView.
 */
package com.minerio.model;

public final class ItemHolder {
    public android.view.View rootView;
    public android.widget.TextView nameView;
    public android.widget.TextView contentView;
    public android.widget.TextView dateView;
    public int imageView;
}
