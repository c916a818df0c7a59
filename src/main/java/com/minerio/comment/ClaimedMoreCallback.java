/*
 * Handles a load-more response for the claimed list. It appends each parsed, fillItem-formatted
 * Errand to the fragment's items, counts status "2" entries and notifies the adapter. On an empty
 * page or bad JSON it rolls the fragment's pageNo back, so the next loadMore retries the same
 * page; an empty page also sets the no-more footer.
 */
package com.minerio.comment;

import com.minerio.R;
import com.minerio.model.Errand;
import com.minerio.util.AppSettings;
import com.minerio.util.CommonUtil;
import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ClaimedMoreCallback implements ResponseCallback
{
	private ClaimedFragment owner;

	ClaimedMoreCallback(ClaimedFragment owner) 
	{
		this.owner = owner;
	}

	@Override
	public void onSuccess(String response) 
	{

		// Late responses for a destroyed fragment are ignored.
		if (this.owner.destroyed) return;
		try 
		{
			JSONObject result = new JSONObject(response);
			JSONArray array = result.getJSONArray("res_array");
			// Entries are appended after those already shown, with no clearing, because this is a
			// following page.
			if (1 <= array.length()) 
			{
				for (int i = 0; i < array.length(); i++) 
				{
					JSONObject item = array.getJSONObject(i);
					Errand data = new Errand();
					// Any missing key throws and jumps to the catch, which also rolls back pageNo;
					// entries appended before that point remain in items.
					data.campus = item.getString("campus");
					data.content = item.getString("content");
					data.location = item.getString("location");
					data.headUrl = item.getString("head_url");
					data.id = item.getString("id");
					data.name = item.getString("name");
					data.publishTime = item.getString("publish_time");
					data.type = item.getString("type");
					data.gender = item.getString("gender");
					data.alreadyNum = item.getString("already_num");
					data.targetNum = item.getString("target_num");
					data.commentNum = item.getString("comment_num");
					data.followNum = item.getString("follow_num");
					data.reward = item.getString("reward");
					data.status = item.getString("status");
					data.foxeaId = item.getString("foxeaid");
					data.deadline = item.getString("deadline");
					data.isMePublish = item.getString("is_me_publish");
					data.isMeClaimed = item.getString("is_me_claimed");
					data.phone = item.getString("phone_num");
					data.payType = item.getString("paytype");
					data.picUrl = item.getString("picurl");
					data.attach = item.getString("attach");
					ClaimedFragment.fillItem(data);
					this.owner.items.add(data);
					if ("2".equals(data.status)) 
					{
						CommonUtil.counter++;
					}
				}
				this.owner.adapter.notifyDataSetChanged();
				// The item count becomes the page size used by the fragment's next refresh or
				// creation.
				AppSettings.setGridColumns(this.owner.items.size());
			} else 
			{
				// Undoes loadMore's increment, e.g. page 3 came back empty, so pageNo returns to 2
				// and the next loadMore requests 3 again.
				this.owner.pageNo--;
				this.owner.listView.setFooterText(this.owner.getActivity()
						.getString(R.string.no_more));
				this.owner.listView.stopLoadMore();
			}
		} catch (JSONException e) 
		{
			e.printStackTrace();
			// The same rollback applies when the body is not valid JSON or lacks an expected key.
			this.owner.pageNo--;
			this.owner.listView.stopLoadMore();
		}
	}

	@Override
	public void onFailure() 
	{
		
	}
}
