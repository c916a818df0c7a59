/*
 * Shows the page's bottom bar when the server reply's is_claimed flag is true. A reply that
 * arrives after the page is destroyed, or that lacks a boolean is_claimed, changes nothing, and a
 * failure does nothing.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ClaimStatusCallback2 implements ResponseCallback {
	
	private RewardDetailFragment page;
	
	ClaimStatusCallback2(RewardDetailFragment page) {
		this.page = page;
	}

	@Override
	public void onSuccess(String response) {
		if (!page.destroyed) {
			try {
				JSONObject obj = new JSONObject(response);
				boolean status = obj.getBoolean("is_claimed");
				if (status) {
					page.bottomBar.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure() {
		
	}
	
}
