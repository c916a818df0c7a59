/*
 * Fills the account screen from a revenue reply. Once the request succeeds and the fragment still
 * exists, it reads the JSON fields into the balance and into the text views the fragment exposes.
 * A failed request changes nothing, so the loading placeholders stay on screen.
 */
package com.minerio.comment;

import org.json.JSONException;
import org.json.JSONObject;

import com.minerio.util.ResponseCallback;

final class AccountDataCallback implements ResponseCallback {
	private AccountFragment2 fragment;

	AccountDataCallback(AccountFragment2 fmid) {
		fragment = fmid;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(String resp) {
		// onDestroy sets this flag, so a reply that arrives after the fragment is gone skips every
		// view update.
		if (!fragment.destroyed) {
			try {
				JSONObject respJson = new JSONObject(resp);
				// The balance is kept as a number for the withdraw screen, while the same "sum"
				// string is shown unchanged in the text.
				fragment.balance = Float.parseFloat(respJson
						.getString("sum"));
				fragment.balanceText.setText("¥"
						+ respJson.getString("sum"));
				fragment.upcomingText.setText("¥"
						+ respJson.getString("upcomming"));
				fragment.allEarnText.setText("¥"
						+ respJson.getString("allearn"));
				fragment.tipsText.setText("今天抢"
						+ respJson.getString("today_claimed")
						+ "单，再抢"
						+ respJson.getString("need_claim")
						+ "单可获"
						+ respJson.getString("can_reward")
						+ "元奖励");
			} catch (JSONException e) {
				// A missing key stops the updates at that point, and the fields set before it keep
				// their new text.
				e.printStackTrace();
			}
		}
	}
}
