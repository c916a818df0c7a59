/*
 * Passes each object in the reply's res_array to CommentDetailFragment.addComment, in array order,
 * unless the fragment is destroyed. A JSON error stops the loop, so comments before the bad
 * element stay and later ones are dropped. Failures are ignored.
 */
package com.minerio.comment;

import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoadItemsCallback implements ResponseCallback
{
	private CommentDetailFragment fragment;

	LoadItemsCallback(CommentDetailFragment paramCommentDetailFragment)
	{
		this.fragment = paramCommentDetailFragment;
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
				JSONArray localJSONArray = new JSONObject(paramString).getJSONArray("res_array");
				for (int i = 0; i < localJSONArray.length(); i++)
				{
					JSONObject localJSONObject = localJSONArray.getJSONObject(i);
					this.fragment.addComment(localJSONObject);
				}
			}
			catch (JSONException localJSONException)
			{
				localJSONException.printStackTrace();
			}
	}
}
