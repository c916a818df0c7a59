/*
 * Handles the reply to a pull-to-refresh of page one. Posts from "res_array" are parsed and
 * formatted into a separate list first, and only then replace the fragment's items, so a bad reply
 * leaves the old rows on screen. Every ending sets refreshing back to true, which lets refresh
 * accept the next pull. The new row count is saved to AppSettings, as the first-page callback
 * does.
 */
package com.minerio.comment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.minerio.model.Errand;
import com.minerio.util.AppSettings;
import com.minerio.util.ResponseCallback;

final class TalkListRefreshCallback implements ResponseCallback {
    private TalkListFragment fragment;

    TalkListRefreshCallback(TalkListFragment fmid) {
        fragment = fmid;
    }

    @Override
    public final void onFailure() {
    	// A failed request keeps the old rows and only reopens refresh.
    	fragment.refreshing = true;
    }

    @Override
    public final void onSuccess(String resp) {
        try {
            JSONArray jsonArray = new JSONObject(resp).getJSONArray("res_array");
            // An empty reply keeps the current rows and shows a footer hint instead of clearing
            // the list.
            if(1 > jsonArray.length()) {
            	fragment.listView.setFooterText("提示：建议查看所有学校数据");
            	fragment.refreshing = true;
                return;
            }

            fragment.listView.setFooterText("查看更多");
            List<Errand> parsed = new ArrayList<Errand>();
            for(int i = 0; i < jsonArray.length(); i++) {
            	// Every key is required. A missing one throws before items is touched, so the
            	// old rows stay as they were.
            	JSONObject itemJson = jsonArray.getJSONObject(i);
                Errand itemModel = new Errand();
                itemModel.campus = (itemJson.getString("campus"));
                itemModel.content = (itemJson.getString("content"));
                itemModel.location = (itemJson.getString("location"));
                itemModel.headUrl = (itemJson.getString("head_url"));
                itemModel.id = (itemJson.getString("id"));
                itemModel.name = (itemJson.getString("name"));
                itemModel.publishTime = (itemJson.getString("publish_time"));
                itemModel.type = (itemJson.getString("type"));
                itemModel.gender = (itemJson.getString("gender"));
                itemModel.alreadyNum = (itemJson.getString("already_num"));
                itemModel.targetNum = (itemJson.getString("target_num"));
                itemModel.commentNum = (itemJson.getString("comment_num"));
                itemModel.followNum = (itemJson.getString("follow_num"));
                itemModel.reward = (itemJson.getString("reward"));
                itemModel.status = (itemJson.getString("status"));
                itemModel.foxeaId = (itemJson.getString("foxeaid"));
                itemModel.deadline = (itemJson.getString("deadline"));
                itemModel.isMePublish = (itemJson.getString("is_me_publish"));
                itemModel.isMeClaimed = (itemJson.getString("is_me_claimed"));
                itemModel.phone = (itemJson.getString("phone_num"));
                itemModel.payType = (itemJson.getString("paytype"));
                itemModel.picUrl = (itemJson.getString("picurl"));
                itemModel.attach = (itemJson.getString("attach"));
                TalkListFragment.formatItem(itemModel);
                parsed.add(itemModel);
            }
            // The clear and the refill run back to back after parsing, so the adapter is notified
            // only once, with the full new list.
            fragment.items.clear();
            fragment.items.addAll(parsed);

            fragment.adapter.notifyDataSetChanged();
            // Saves the refreshed count, for example 10, which the next view creation then uses
            // for its first request.
            AppSettings.setGridRows(fragment.items.size());
            fragment.refreshing = true;
        } catch (JSONException e) {
            e.printStackTrace();
            // After a parse error, no redraw is needed, because items was not changed.
            fragment.refreshing = true;
        }
    }
}
