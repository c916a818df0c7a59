/*
 * Response callback for visitor avatars: for each object in res_array it creates an ImageView,
 * starts an asynchronous Universal Image Loader request for its head_url, and appends the view to
 * the fragment's visitorRow at once. Sizing happens later in HeadImageLoadListener6.
 */
package com.minerio.comment;

import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

final class HeadImagesCallback2 implements com.minerio.util.ResponseCallback{
	/**
	 * Package-visible so HeadImageLoadListener6 can read the icon size through it.
	 */
	final ErrandClaimedFragment fragment;
	
	HeadImagesCallback2(ErrandClaimedFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onFailure() {
		
	}
	
	@Override
	public final void onSuccess(String response){
		if (fragment.destroyed)
			return;
		try{
			JSONObject jsonObject = new JSONObject(response);
			JSONArray array = jsonObject.getJSONArray("res_array");
			for (int i = 0; i < array.length(); i++){
				JSONObject jObject = array.getJSONObject(i);
				ImageView imageView = new ImageView(fragment.getActivity());
				ImageLoader.getInstance().displayImage(jObject.getString("head_url"), imageView, new HeadImageLoadListener6(this, imageView));
				// Views are added before their images load, so row order follows res_array, not
				// load order.
				fragment.visitorRow.addView(imageView);
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
}
