/*
 * Applies a JSON status reply to the comment detail fragment's item. It copies status,
 * is_me_claimed and is_me_publish, sets the matching status text, and hides the delete menu entry
 * for statuses "2", "3" and "6". Replies that arrive after the fragment is flagged destroyed are
 * dropped, and a malformed reply only prints its stack trace.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ListStatusResponseCallback implements ResponseCallback
{
	private CommentDetailFragment owner;

	ListStatusResponseCallback(final CommentDetailFragment commentDetailFragment)
	{
		this.owner = commentDetailFragment;
	}

	@Override
	public final void onSuccess(final String result)
	{
		if (!this.owner.destroyed)
		{
			try
			{
				final JSONObject status = new JSONObject(result);
				this.owner.item.status = status.getString("status");
				this.owner.item.isMeClaimed = status.getString("is_me_claimed");
				this.owner.item.isMePublish = status.getString("is_me_publish");
				// A status other than "1", "2", "3" or "6" keeps its previous statusText, and the
				// delete entry stays as it was.
				if ("2".equals(this.owner.item.status))
				{
					this.owner.item.statusText = "被抢啦";
					this.owner.menuDelete.setVisibility(View.GONE);
				}
				else if ("1".equals(this.owner.item.status))
				{
					this.owner.item.statusText = "新发布";
				}
				else if ("3".equals(this.owner.item.status))
				{
					this.owner.item.statusText = "已完成";
					this.owner.menuDelete.setVisibility(View.GONE);
				}
				else if ("6".equals(this.owner.item.status))
				{
					this.owner.item.statusText = "已结单";
					this.owner.menuDelete.setVisibility(View.GONE);
				}
				if (this.owner.adapter != null)
				{
					this.owner.adapter.notifyDataSetChanged();
				}
			}
			catch (final JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * On failure the item and menu are left unchanged.
	 */
	@Override
	public final void onFailure()
	{
	}

}
