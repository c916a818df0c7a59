/*
 * Handles the reply to deleting the request shown in CommentDetailFragment. Both outcomes dismiss
 * the loading dialog, and a failure also shows the more button again. A "success" status removes
 * the entry at itemPosition, refreshes the adapter and goes back. Any other status shows a refusal
 * toast.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class DeleteRequestCallback implements ResponseCallback
{
	private CommentDetailFragment fragment;

	DeleteRequestCallback(CommentDetailFragment paramCommentDetailFragment)
	{
		this.fragment = paramCommentDetailFragment;
	}

	@Override
	public final void onFailure()
	{
		this.fragment.loadingDialog.dismiss();
		this.fragment.moreButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onSuccess(String paramString)
	{
		// Runs before the destroyed check, so the dialog closes even if the fragment is gone.
		this.fragment.loadingDialog.dismiss();
		if (!this.fragment.destroyed)
			try
			{
				if ("success".equals(new JSONObject(paramString).getString("status")))
				{
					Toast.makeText(this.fragment.getActivity().getApplicationContext(), "需求删除", Toast.LENGTH_SHORT).show();
					if (this.fragment.itemList != null)
						this.fragment.itemList.remove(this.fragment.itemPosition);
					if (this.fragment.adapter != null)
						this.fragment.adapter.notifyDataSetChanged();
					this.fragment.getActivity().onBackPressed();
					return;
				}
				Toast.makeText(this.fragment.getActivity().getApplicationContext(), "该任务已被认领，不能删除", Toast.LENGTH_SHORT).show();
			}
			catch (JSONException localJSONException)
			{
				localJSONException.printStackTrace();
			}
	}
}
