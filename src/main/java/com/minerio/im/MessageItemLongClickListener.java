/*
 * Shows a small delete popup next to a long-pressed session row. The popup is placed from the
 * row's on-screen position, and its delete view gets a DeleteClickListener bound to that session.
 */
package com.minerio.im;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
	NewsFragment fragment;

	MessageItemLongClickListener(NewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Same offset of one as for taps: position 1 maps to imMessages index 0.
		Session session = (Session) this.fragment.imMessages.get(position - 1);
		int[] dialogPosition = new int[2];
		view.getLocationInWindow(dialogPosition);
		int parentYPosition = dialogPosition[1];

		AlertDialog dialog = new AlertDialog.Builder(this.fragment.context)
				.create();
		// Shown before the window is changed, so the layout set below replaces the dialog's
		// default content.
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);

		Window window = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		window.setGravity(Gravity.TOP | Gravity.LEFT);
		// Left edge is half the screen width minus 63dp. For a 1080px screen at density 3 that is
		// 540 - 189 = 351px.
		layoutParams.x = CommonUtil.getScreenWidth() / 2
				- CommonUtil.dpToPx(this.fragment.context, 63.0F);
		// Places the popup 16dp above the top of the pressed row.
		layoutParams.y = parentYPosition
				- CommonUtil.dpToPx(this.fragment.context, 16.0F);
		window.setAttributes(layoutParams);
		window.setContentView(R.layout.del_im_dg);
		window.findViewById(R.id.del_im_dg).setOnClickListener(
				new DeleteClickListener(this, dialog, session));

		// Returning true consumes the press, so no tap is fired after it.
		return true;
	}
}
