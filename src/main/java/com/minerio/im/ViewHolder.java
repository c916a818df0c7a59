/*
 * Holds a face item's image and label views, stored as its view tag.
 */
package com.minerio.im;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder实现缓存
 */
final class ViewHolder {
    ImageView imageView;
    TextView textView;
}
