/*
 * Response callback for the comment list: parses the JSON body and passes each object in its
 * res_array to the fragment's addComment, in array order; failures do nothing.
 */
package com.minerio.comment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CommentsLoadCallback implements com.minerio.util.ResponseCallback{
	private ErrandClaimedFragment fragment; 
	
	CommentsLoadCallback(ErrandClaimedFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onFailure() {
		
	}
	
	@Override
	public final void onSuccess(String response){
		// The response can arrive after the fragment is gone, so all view work is skipped then.
		if (fragment.destroyed)
			return;
		try{
			JSONObject jsonObject = new JSONObject(response);
			JSONArray array = jsonObject.getJSONArray("res_array");
			for (int i = 0; i < array.length(); i++){
				JSONObject jObject = array.getJSONObject(i);
				fragment.addComment(jObject);
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		
	}
}
