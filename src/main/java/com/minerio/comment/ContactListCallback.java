/*
 * Fills the page's participants text from the server's res_array. Each entry becomes an
 * HTML-encoded "name, phone" line ending in a line break. Late replies after the page is destroyed
 * are ignored, and a failure does nothing.
 */
package com.minerio.comment;

import android.text.Html;
import android.text.TextUtils;

import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ContactListCallback implements ResponseCallback {
	
	private RewardDetailFragment page;
	
	ContactListCallback(RewardDetailFragment page) {
		this.page = page;
	}

	@Override
	public void onSuccess(String response) {
		if (!page.destroyed) {
			try {
				JSONArray persons = new JSONObject(response).getJSONArray("res_array");
				// An empty array leaves whatever the participants text already showed.
				if (persons.length() > 0) {
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < persons.length(); i++) {
						JSONObject person = persons.getJSONObject(i);
						// Encoding stops a < or & in a name or number from being parsed as markup
						// by Html.fromHtml, so only the separators and breaks act as HTML.
						sb.append(TextUtils.htmlEncode(person.getString("name"))).append(", ")
								.append(TextUtils.htmlEncode(person.getString("phone_num"))).append("<br/>");
					}
					page.participantsText.setText(Html.fromHtml(sb.toString()));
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
