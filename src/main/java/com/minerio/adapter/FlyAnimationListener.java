/*
 * Switches the flying add-to-cart icon to visible when the animation starts and to GONE when it
 * ends. This way the icon does not stay at its final spot. The adapter argument is accepted but
 * not stored.
 */
package com.minerio.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class FlyAnimationListener implements AnimationListener {

	/******************************************************************************/

	private final View view;

	/******************************************************************************/

	FlyAnimationListener(final CanteenTableAdapter adapter, final View view) {
		this.view = view;
	}

	/******************************************************************************/

	@Override
	public void onAnimationEnd(final Animation anim) {
		// Only the icon is hidden. The overlay layout that holds it stays in the decor view.
		this.view.setVisibility(View.GONE);
	}

	/******************************************************************************/

	@Override
	public void onAnimationRepeat(final Animation anim) {
	}

	/******************************************************************************/

	@Override
	public void onAnimationStart(final Animation anim) {
		this.view.setVisibility(View.VISIBLE);
	}

	/******************************************************************************/

}
