/*
 * Applies the server's JSON status reply to the errand detail fragment. It stores sum, status, the
 * ownership flags, impression and score. It binds claimer info for statuses "2", "3" and "6", and
 * chooses which bottom bar and done button to show. Nothing runs once the fragment is flagged
 * destroyed. A JSONException stops processing at the failing key, leaving the fields set before it
 * already written.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;
import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class StatusResponseCallback implements ResponseCallback
{
	private ErrandDetailFragment owner;

	StatusResponseCallback(final ErrandDetailFragment errandDetailFragment)
	{
		this.owner = errandDetailFragment;
	}

	@Override
	public final void onSuccess(final String result)
	{
		if (!this.owner.destroyed)
		{
			try
			{
				final JSONObject status = new JSONObject(result);
				this.owner.minAlpha = Float.parseFloat(status.getString("sum"));

				this.owner.errand.status = status.getString("status");
				CommonUtil.logError("change status:" + this.owner.errand.status);
				this.owner.errand.isMeClaimed = status.getString("is_me_claimed");
				this.owner.errand.isMePublish = status.getString("is_me_publish");
				// The modify-price button is hidden for every status except "1".
				if (!"1".equals(this.owner.errand.status))
				{
					this.owner.modifyPriceButton.setVisibility(View.GONE);
				}
				if ("2".equals(this.owner.errand.status))
				{
					this.owner.errand.statusText = "被抢啦";
					this.owner.bindClaimerInfo(status);
				}
				else if ("1".equals(this.owner.errand.status))
				{
					this.owner.errand.statusText = "新发布";
				}
				else if ("3".equals(this.owner.errand.status))
				{
					this.owner.errand.statusText = "已送达";
					this.owner.bindClaimerInfo(status);
				}
				else if ("6".equals(this.owner.errand.status))
				{
					this.owner.errand.statusText = "已结单";
					this.owner.bindClaimerInfo(status);
				}

				// When is_me_evaluated is "1", the errand id is put into CommonUtil.cacheMap. The
				// checks below read that map to withhold the evaluate prompt for status "6".
				if ("1".equals(status.getString("is_me_evaluated")))
				{
					CommonUtil.cacheMap.put(this.owner.errand.id, "0");
				}

				this.owner.canEvaluate = true;

				// 更改底端按钮
				if ("2".equals(this.owner.errand.status) ||
						"3".equals(this.owner.errand.status) || (
								"6".equals(this.owner.errand.status) &&
										!CommonUtil.cacheMap.containsKey(this.owner.errand.id)))
				{
					// bottomBar2 replaces bottomBar for statuses "2" and "3". For status "6" it
					// does so only when the errand id is not in cacheMap.
					this.owner.bottomBar2.setVisibility(View.VISIBLE);
					this.owner.bottomBar.setVisibility(View.GONE);
				}
				if (!"3".equals(this.owner.errand.status) &&
						"6".equals(this.owner.errand.status) &&
						!CommonUtil.cacheMap.containsKey(this.owner.errand.id))
				{
					// The done button becomes the evaluate prompt only for status "6" with no
					// cacheMap entry for this errand.
					this.owner.doneParentItem.setVisibility(View.VISIBLE);
					this.owner.doneItem.setBackgroundResource(R.drawable.publishbtn);
					this.owner.doneText.setText("可评价同学");
				}

				// Both values arrive as strings; for example, "5" becomes 5 and "4.5" becomes
				// 4.5f.
				this.owner.impressionBits = Integer.parseInt(status.getString("impression"));
				this.owner.score = Float.parseFloat(status.getString("score"));
				if (this.owner.listAdapter != null)
				{
					this.owner.listAdapter.notifyDataSetChanged();
				}
			}
			catch (final JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * On failure the fragment keeps its current state.
	 */
	@Override
	public final void onFailure()
	{
		// do nothing...
	}

}
