/*
 * Handles a tap on a dish row's add icon. It raises the row's count, writes the new count to the
 * row's Note, shows the minus icon, and then animates a new icon from the add icon toward the cart
 * count view. The icon travels inside a transparent full-screen layout that is added to the
 * activity's decor view. The adapter supplies the context, items, cart view and fragment callback,
 * and this listener stores the new icon and overlay back into the adapter's fields. The totals
 * update is requested right after the animation starts, and FlyAnimationListener hides the icon
 * when the animation ends.
 */
package com.minerio.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minerio.MainActivity;
import com.minerio.R;
import com.minerio.model.HeaderHolder;
import com.minerio.model.Note;
import com.minerio.util.CommonUtil;

final class AddDishClickListener implements OnClickListener {

	/******************************************************************************/

	private CanteenTableAdapter adapter;
	private final HeaderHolder holder;
	private final int position;

	/******************************************************************************/

	AddDishClickListener(final CanteenTableAdapter adapter, final HeaderHolder holder,
			final int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	/******************************************************************************/

	@SuppressLint("InlinedApi")
	@Override
	public void onClick(final View v) {
		// The count comes from the displayed text, not from the Note, so the text must always
		// parse as an int. getView writes "0" for empty rows, so the first tap gives 1.
		final int n = Integer.parseInt(this.holder.countView.getText().toString()) + 1;
		this.holder.countView.setVisibility(View.VISIBLE);
		this.holder.countView.setText(n + "");
		((Note) this.adapter.items.get(this.position)).level = n;
		this.holder.rightIcon.setVisibility(View.VISIBLE);

		final int[] start = new int[2];
		// These are window coordinates, the same space as the decor-view overlay, so using them as
		// margins puts the flying icon over the add icon.
		this.holder.leftIcon.getLocationInWindow(start);

		this.adapter.flyingIcon = new ImageView(this.adapter.context);
		this.adapter.flyingIcon.setImageBitmap(CommonUtil.drawableToBitmap(this.adapter.context
				.getResources().getDrawable(R.drawable.fold)));
		// Each tap adds another overlay layout to the decor view. The adapter field only keeps the
		// newest one.
		this.adapter.overlayContainer = null;

		final MainActivity act = (MainActivity) this.adapter.context;

		final ViewGroup parentView = (ViewGroup) act.getWindow().getDecorView();

		final LinearLayout linearLayout = new LinearLayout(this.adapter.context);

		final LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(l);

		linearLayout.setId(0x7FFFFFFF);
		linearLayout.setBackgroundResource(android.R.color.transparent);

		parentView.addView(linearLayout);

		this.adapter.overlayContainer = linearLayout;
		this.adapter.overlayContainer.addView(this.adapter.flyingIcon);

		// place the flying icon at the start position inside the overlay
		final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The margins position the icon inside the full-screen LinearLayout at the add icon's
		// window position.
		lp.leftMargin = start[0];
		lp.topMargin = start[1];
		this.adapter.flyingIcon.setLayoutParams(lp);

		final int[] end = new int[2];
		this.adapter.cartCountView.getLocationInWindow(end);
		// endX depends only on the start position, so the icon ends at x = 75 px in the window.
		// For example, a start x of 600 gives endX = -525. Only end[1] is read from the cart view.
		final int endX = 0 - start[0] + 75; // 动画位移的X坐标
		// endY is the vertical distance from the add icon's top to the cart count view's top. For
		// example, with the start at 900 and the end at 150, endY is -750.
		final int endY = end[1] - start[1]; // 动画位移的y坐标

		final TranslateAnimation translateAnimationX = new TranslateAnimation(Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, endX, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		final TranslateAnimation translateAnimationY = new TranslateAnimation(Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationY.setFillAfter(true);

		// The set is built with false so the children do not share an interpolator. X moves
		// linearly while Y accelerates, which makes the path curve.
		final AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		// The duration is set on the set, so both translations run for the same 500 ms and finish
		// together.
		set.setDuration(500);// 动画的执行时间

		this.adapter.flyingIcon.startAnimation(set);
		// Totals are recomputed right away, without waiting for the animation to end.
		this.adapter.cartCallback.updateTotals(this.position);

		// 动画监听事件
		set.setAnimationListener(new FlyAnimationListener(this.adapter, this.adapter.flyingIcon));
	}

	/******************************************************************************/

}
