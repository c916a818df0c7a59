/*
 * Dismisses the dialog and opens the fragment's contact dialog. It ignores double taps and falls
 * back to a fixed number when contactPhone is empty.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

import com.minerio.util.CommonUtil;

final class DefaultPhoneCallListener implements View.OnClickListener {
	
	private ErrandDetailFragment fragment;
	private final AlertDialog dialog;
	
	DefaultPhoneCallListener(ErrandDetailFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		if (CommonUtil.isDoubleClick())
			return;
		dialog.dismiss();
		
		// A null or empty contactPhone is replaced before showContactDialog runs.
		if (fragment.contactPhone == null || fragment.contactPhone.length() <= 0) {
			fragment.contactPhone = "01000000000";
		}
        
        fragment.showContactDialog();
    }
}
