/*
 * Confirm button of the close-errand dialog. It dismisses the dialog, moves the errand to status
 * "6" locally with its icon and done button updated, sends an evaluation request, refreshes the
 * list and shows a toast. The local changes are made without waiting for the request, and its
 * callback is null, so nothing here reacts to the server's answer.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;

import java.util.Date;

final class ConfirmCompleteClickListener implements View.OnClickListener
{
	private ErrandDetailFragment owner;
	private final AlertDialog dialog;

	ConfirmCompleteClickListener(final ErrandDetailFragment errandDetailFragment, final AlertDialog dialog)
	{
		this.owner = errandDetailFragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v)
	{
		this.dialog.dismiss();
		this.owner.moreButton.setVisibility(View.GONE);
		this.owner.statusIcon.setImageResource(R.drawable.status6);
		this.owner.errand.status = "6";
		// The query carries the logged-in account id, the errand id, the current time in
		// milliseconds and a fixed score of 5.
		RewardRequest.get(String.format("http://discovery.errands.example/service/do_evaluation?foxeaid=%s&id=%s&timestamp=%s&score=%d", LoginCache.getAccountId(), this.owner.errand.id, (new Date()).getTime(), 5), null);
		this.owner.doneItem.setBackgroundResource(R.drawable.publishbtn);
		this.owner.doneText.setText("可评价同学");
		if (this.owner.listAdapter != null)
		{
			this.owner.listAdapter.notifyDataSetChanged();
		}
		Toast.makeText(this.owner.getActivity().getApplicationContext(), "结单成功", Toast.LENGTH_SHORT).show();
	}

}
