package com.king.photo.zoom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Turns the pinches in the touch events it is given into onZoom calls on its callback.
 */
public class ZoomGestureDetector {
	ZoomCallback callback;
	private ScaleGestureDetector detector;

	public ZoomGestureDetector(Context context, ZoomCallback callback) {
		this.callback = callback;
		detector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
	}

	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}
}
