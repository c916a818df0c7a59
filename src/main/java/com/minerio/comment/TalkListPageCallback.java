/*
 * Handles the reply to the list's first-page request. It appends each post from "res_array" to the
 * fragment's items after formatItem, redraws the list and saves the new row count in AppSettings.
 * onCreateView reads that count back as the next first-page size. Every ending, including a failed
 * request or an empty array, sets loaded to true, so refresh and paging are allowed again.
 */
package com.minerio.comment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.minerio.model.Errand;
import com.minerio.util.AppSettings;
import com.minerio.util.ResponseCallback;

final class TalkListPageCallback implements ResponseCallback {
    private TalkListFragment fragment;

    TalkListPageCallback(TalkListFragment fmid) {
        fragment = fmid;
    }

    @Override
    public final void onFailure() {
    	// A failed request leaves the list empty but still unblocks refresh and paging.
    	fragment.loaded = true;
    }

    @Override
    public final void onSuccess(String resp) {
        try {
            JSONArray jsonArray = new JSONObject(resp).getJSONArray("res_array");
            // An empty page shows a footer hint pointing to the all-campus view and keeps the
            // current rows.
            if(1 > jsonArray.length()) {
            	fragment.listView.setFooterText("提示：点击右上角查看所有学校数据");
            	fragment.loaded = true;
                return;
            }

            // Rows are appended to whatever items already holds, and onCreateView starts it empty.
            fragment.listView.setFooterText("查看更多");
            for(int i = 0; i < jsonArray.length(); i++) {
            	// Every key below is required. A missing one throws and ends the loop, and
            	// the rows added before it are still shown.
            	JSONObject jsonObject = jsonArray.getJSONObject(i);
                Errand itemModel = new Errand();
                itemModel.campus = (jsonObject.getString("campus"));
                itemModel.content = (jsonObject.getString("content"));
                itemModel.location = (jsonObject.getString("location"));
                itemModel.headUrl = (jsonObject.getString("head_url"));
                itemModel.id = (jsonObject.getString("id"));
                itemModel.name = (jsonObject.getString("name"));
                itemModel.publishTime = (jsonObject.getString("publish_time"));
                itemModel.type = (jsonObject.getString("type"));
                itemModel.gender = (jsonObject.getString("gender"));
                itemModel.alreadyNum = (jsonObject.getString("already_num"));
                itemModel.targetNum = (jsonObject.getString("target_num"));
                itemModel.commentNum = (jsonObject.getString("comment_num"));
                itemModel.followNum = (jsonObject.getString("follow_num"));
                itemModel.reward = (jsonObject.getString("reward"));
                itemModel.status = (jsonObject.getString("status"));
                itemModel.foxeaId = (jsonObject.getString("foxeaid"));
                itemModel.deadline = (jsonObject.getString("deadline"));
                itemModel.isMePublish = (jsonObject.getString("is_me_publish"));
                itemModel.isMeClaimed = (jsonObject.getString("is_me_claimed"));
                itemModel.phone = (jsonObject.getString("phone_num"));
                itemModel.payType = (jsonObject.getString("paytype"));
                itemModel.picUrl = (jsonObject.getString("picurl"));
                itemModel.attach = (jsonObject.getString("attach"));
                // formatItem runs only after every field is set, because it reads the type, the
                // status and the counts.
                TalkListFragment.formatItem(itemModel);
                fragment.items.add(itemModel);
            }

            fragment.adapter.notifyDataSetChanged();
            // Example: 8 rows received into an empty list saves 8, so the next view creation asks
            // for 8 rows.
            AppSettings.setGridRows(fragment.items.size());
            fragment.loaded = true;
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.adapter.notifyDataSetChanged();
            fragment.loaded = true;
        }
    }
}
