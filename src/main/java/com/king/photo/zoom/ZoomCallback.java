/*
 * Receives zoom, transform and pan events; ZoomScaleListener forwards each pinch step's scale and
 * focus point to onZoom.
 */
package com.king.photo.zoom;

public abstract interface ZoomCallback
{

	public abstract void onZoom(float s, float rx, float ry);
	
	public abstract void onTransform(float s,float rx, float ry, float r);

	public abstract void onPan(float x, float y);
}
