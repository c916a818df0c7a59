// Stand-in for com.polites.android.GestureImageView, which no registry serves: a plain ImageView (no pinch zoom),
// inflated from a layout.
package com.polites.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
