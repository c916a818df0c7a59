/*
 * On a long press of an IM notification row, opens a small AlertDialog placed just above the
 * pressed row. The dialog's content is the del_im_dg layout, and tapping its del_im_dg view runs
 * DeleteImClickListener for this row's position. Returning true marks the long press as handled,
 * so the row's normal click does not also fire.
 */
package com.minerio.adapter;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class DeleteImLongClickListener implements OnLongClickListener {

	/******************************************************************************/

	ImNotificationAdapter adapter;

	private final int position;

	/******************************************************************************/

	DeleteImLongClickListener(final ImNotificationAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/******************************************************************************/

	@Override
	public boolean onLongClick(final View v) {
		// 创建AlertDialog
		final int[] offset = new int[2]; // 存放X和Y方向的偏移量;
		v.getLocationInWindow(offset); // 获取XY方向的偏移量
		final int top = offset[1]; // Y方向偏移量即view顶上下的y值

		final AlertDialog alertDialog = new AlertDialog.Builder(this.adapter.context).create();

		// The dialog is shown before its window is changed. setContentView on the window then
		// replaces the default AlertDialog content.
		alertDialog.show();
		alertDialog.setCanceledOnTouchOutside(true);
		final Window dialogWindow = alertDialog.getWindow();
		final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// With TOP|LEFT gravity, lp.x and lp.y act as offsets from the screen's top-left corner
		// instead of from the center.
		dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT); // Gravity.LEFT,
																// Gravity.TOP
																// 不加默认dialog在中间
		lp.x = CommonUtil.getScreenWidth() / 2
				- CommonUtil.dpToPx(this.adapter.context, 63);
		lp.y = top - CommonUtil.dpToPx(this.adapter.context, 18);
		dialogWindow.setAttributes(lp);
		dialogWindow.setContentView(R.layout.del_im_dg);

		final View v2 = dialogWindow.findViewById(R.id.del_im_dg);
		v2.setOnClickListener(new DeleteImClickListener(this, alertDialog, this.position));

		return true;
	}

	/******************************************************************************/

}
