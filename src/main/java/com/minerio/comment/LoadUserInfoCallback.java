/*
 * Fills CommentDetailFragment's claimer card from a user-info reply. It stores phone_num for the
 * call and SMS buttons, loads head_url into claimerHead, and sets the name, campus and gender
 * icon.
 */
package com.minerio.comment;

import com.minerio.R;
import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

final class LoadUserInfoCallback implements ResponseCallback
{
	private CommentDetailFragment fragment;

	LoadUserInfoCallback(CommentDetailFragment paramCommentDetailFragment)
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
				JSONObject localJSONObject = new JSONObject(paramString);
				// The phone is assigned first, so a later missing key, which throws into the
				// catch, still leaves it set but stops the fields after it.
				this.fragment.claimerPhone = localJSONObject.getString("phone_num");
				ImageLoader.getInstance().displayImage(localJSONObject.getString("head_url"), this.fragment.claimerHead);
				// Gender "1" picks the male icon; any other value picks the female one.
				if ("1".equals(localJSONObject.getString("gender")))
					this.fragment.claimerGender.setImageResource(R.drawable.v2male);
				else
					this.fragment.claimerGender.setImageResource(R.drawable.v2female);
				this.fragment.claimerName.setText(localJSONObject.getString("name"));
				this.fragment.claimerCampus.setText(localJSONObject.getString("campus"));
			}
			catch (JSONException localJSONException)
			{
				localJSONException.printStackTrace();
			}
	}
}
