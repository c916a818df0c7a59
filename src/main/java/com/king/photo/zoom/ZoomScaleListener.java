/*
 * Adapts Android's ScaleGestureDetector to ZoomCallback: each scale step passes the detector's
 * scale factor and focus point to the callback held by the ZoomGestureDetector given at
 * construction.
 */
package com.king.photo.zoom;

import android.view.ScaleGestureDetector;

final class ZoomScaleListener implements ScaleGestureDetector.OnScaleGestureListener
{
	private ZoomGestureDetector zoomView;

	ZoomScaleListener(ZoomGestureDetector zoom)
	{
		this.zoomView = zoom;
	}

	@Override
	public final boolean onScale(ScaleGestureDetector gestureDetector)
	{
		// getScaleFactor is the change since the previous scale event, not a running total;
		// zoomView.callback is read at every event, so it must be set before a pinch starts.
		this.zoomView.callback.onZoom(gestureDetector.getScaleFactor(), gestureDetector.getFocusX(), gestureDetector.getFocusY());
		return true;
	}

	@Override
	public final boolean onScaleBegin(ScaleGestureDetector paramScaleGestureDetector)
	{
		// Returning true accepts the gesture so that onScale events follow.
		return true;
	}

	@Override
	public final void onScaleEnd(ScaleGestureDetector paramScaleGestureDetector)
	{
	}
}
