/*
 * Confirms deletion of one IM notification row from the dialog opened by
 * DeleteImLongClickListener. It closes the dialog, removes the row's label from
 * NMessageFragment.messageMap, removes the row from the adapter's items and refreshes the list. It
 * reaches the adapter through the long-click listener's package-private field.
 */
package com.minerio.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.minerio.model.StatusRecord;
import com.minerio.util.CommonUtil;
import com.minerio.comment.NMessageFragment;

final class DeleteImClickListener implements OnClickListener {

	/******************************************************************************/

	private DeleteImLongClickListener longClickListener;

	private final AlertDialog dialog;

	private final int position;

	/******************************************************************************/

	DeleteImClickListener(final DeleteImLongClickListener longClickListener,
			final AlertDialog dialog, final int position) {
		this.longClickListener = longClickListener;
		this.dialog = dialog;
		this.position = position;
	}

	/******************************************************************************/

	@Override
	public void onClick(final View v) {
		// A detected double click returns before anything happens, so the dialog stays open.
		if (CommonUtil.isDoubleClick())
			return;
		this.dialog.dismiss();
		// The map entry is removed first, because once the list item is gone the same index points
		// at a different record.
		if (NMessageFragment.messageMap.containsKey(((StatusRecord) this.longClickListener.adapter.items
				.get(this.position)).label))
			NMessageFragment.messageMap.remove(((StatusRecord) this.longClickListener.adapter.items
					.get(this.position)).label);

		// Removing by index shifts every later row down by one. The position is the one captured
		// when the row was bound.
		this.longClickListener.adapter.items.remove(this.position);
		this.longClickListener.adapter.notifyDataSetChanged();
	}

	/******************************************************************************/

}
