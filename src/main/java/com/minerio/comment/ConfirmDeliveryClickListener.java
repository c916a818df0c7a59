/*
 * Dialog confirm handler that marks the claimed errand as delivered. It dismisses the dialog and
 * updates the screen, fires a finish request carrying the account id, errand id and current
 * timestamp, then sets the errand's local status and text, lowers the shared counter and redraws
 * the list.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.minerio.R;

import java.util.Date;

//确认送达
	final class ConfirmDeliveryClickListener implements View.OnClickListener {
		private ErrandClaimedFragment fragment; 
		private final AlertDialog dialog;
		
		ConfirmDeliveryClickListener(ErrandClaimedFragment fragment, AlertDialog dialog){
			this.fragment = fragment;
			this.dialog = dialog;
		}
		
		@Override
		public final void onClick(View v) {
			dialog.dismiss();
			fragment.moreButton.setVisibility(View.GONE);
			fragment.doneItem.setBackgroundResource(R.drawable.publishbtn);
			fragment.doneText.setText("可评价同学");
			// With a null callback, nothing waits for the reply: the local state below changes
			// whether or not the request succeeds.
			com.minerio.util.RewardRequest.get("http://discovery.server.example/minerio/do_new_claim_finish?foxeaid=" + com.minerio.util.LoginCache.getAccountId() 
					+ "&id=" + fragment.errand.id + "&timestamp=" + new Date().getTime(), null);
			fragment.errand.statusText = "已送达";
			fragment.errand.status = "3";
			// The guard keeps the shared counter from dropping below zero.
			if (com.minerio.util.CommonUtil.counter > 0)
				com.minerio.util.CommonUtil.counter--;
			fragment.statusIcon.setImageResource(R.drawable.status3);
			// The adapter may not be set; when it is, rows showing this errand redraw with the new
			// status.
			if (fragment.adapter != null)
				fragment.adapter.notifyDataSetChanged();
			Toast.makeText(fragment.getActivity().getApplicationContext(), "送达成功", Toast.LENGTH_SHORT).show();
		}

	}
