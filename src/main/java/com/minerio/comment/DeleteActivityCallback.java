/*
 * Handles the server reply to deleting a RewardDetailFragment entry. The body is parsed as JSON: a
 * status of "success" gives a confirmation toast and updates the shared list before going back,
 * and any other status gives a refusal toast. Replies that arrive after the fragment is destroyed,
 * and request failures, change nothing.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class DeleteActivityCallback implements ResponseCallback
{
	private RewardDetailFragment fragment;

	DeleteActivityCallback(RewardDetailFragment paramRewardDetailFragment)
	{
		this.fragment = paramRewardDetailFragment;
	}

	@Override
	public final void onFailure()
	{
	}

	@Override
	public final void onSuccess(String paramString)
	{
		if (!this.fragment.destroyed)
			try
			{
				// A missing status key throws JSONException, which is caught and printed, so no
				// toast appears.
				if ("success".equals(new JSONObject(paramString).getString("status")))
				{
					Toast.makeText(this.fragment.getActivity().getApplicationContext(), "需求删除", Toast.LENGTH_SHORT).show();
					this.fragment.moreButton.setVisibility(View.GONE);
					// Hides the more button, then removes the entry at position and refreshes the list before going back.
					if (this.fragment.items != null)
						this.fragment.items.remove(this.fragment.position);
					if (this.fragment.adapter != null)
						this.fragment.adapter.notifyDataSetChanged();
					this.fragment.getActivity().onBackPressed();
					return;
				}
				Toast.makeText(this.fragment.getActivity().getApplicationContext(), "该活动已有人参与，不能删除", Toast.LENGTH_SHORT).show();
				return;
			}
			catch (JSONException localJSONException)
			{
				localJSONException.printStackTrace();
			}
	}
}
