/*
 * Fills CommentDetailFragment's visitorRow from a reply's res_array. Each entry's head_url is
 * loaded into a new ImageView, which is appended to the row before its bitmap arrives.
 * HeadImageLoadListener7 then sizes it.
 */
package com.minerio.comment;

import android.widget.ImageView;

import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

final class LoadHeadImagesCallback implements ResponseCallback
{
	/**
	 * Package-visible so HeadImageLoadListener7 can read iconSizePx through it.
	 */
	final CommentDetailFragment fragment;

	LoadHeadImagesCallback(CommentDetailFragment commentdetailfragment)
	{
		fragment = commentdetailfragment;
	}

	@Override
	public final void onFailure()
	{
	}

	@Override
	public final void onSuccess(String s)
	{
		// A destroyed fragment or a failed request adds nothing. A bad entry stops the loop but
		// keeps the earlier images.
		if (fragment.destroyed)
			return;
		try
		{
			org.json.JSONArray jsonarray = (new JSONObject(s)).getJSONArray("res_array");
			int i = 0;
			for (; i < jsonarray.length(); i++)
			{
				org.json.JSONObject jsonobject = jsonarray.getJSONObject(i);
				ImageView imageview = new ImageView(fragment.getActivity());
				ImageLoader.getInstance().displayImage(jsonobject.getString("head_url"), imageview, new HeadImageLoadListener7(this, imageview));
				fragment.visitorRow.addView(imageview);
			}

		}
		catch (JSONException jsonexception)
		{
			jsonexception.printStackTrace();
			return;
		}
	}
}
