/*
 * Appends the next page of deal records to DealRecordFragment's list. loadMoreReady is set back to
 * true after a failure, an empty page, a parse error or any added record, so the fragment can ask
 * for another page.
 */
package com.minerio.comment;

import com.minerio.model.TextRecord;
import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MoreItemsCallback implements ResponseCallback {

    private DealRecordFragment owner;

    MoreItemsCallback(DealRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure() {
        owner.loadMoreReady = true;
    }

    @Override
    public final void onSuccess(String data) {
        try {
            JSONObject root = new JSONObject(data);
            JSONArray records = root.getJSONArray("res_array");
            // An empty res_array sets the footer to the no-more text and steps pageNo back by one,
            // e.g. from 3 to 2.
            if (1 > records.length()) {
                owner.listView.setFooterText("没有更多了");
                owner.pageNo--;
                owner.loadMoreReady = true;
                return;
            }
            // A page with rows resets the footer to the see-more text.
            owner.listView.setFooterText("查看更多");
            for (int i = 0; i < records.length(); i++) {
                // Each record is a positional array of title, subtitle, author, date and summary.
                // A shorter array throws: records already added stay, and the adapter is still
                // notified.
                JSONArray arrayList = records.getJSONArray(i);
                TextRecord item = new TextRecord();
                item.title = arrayList.getString(0);
                item.subtitle = arrayList.getString(1);
                item.author = arrayList.getString(2);
                item.date = arrayList.getString(3);
                item.summary = arrayList.getString(4);
                owner.records.add(item);
                // This is set inside the loop, so it becomes true as soon as the first record is
                // added.
                owner.loadMoreReady = true;
            }
            // The adapter is notified once, after the whole page has been appended.
            owner.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            owner.adapter.notifyDataSetChanged();
            owner.loadMoreReady = true;
        }
    }

}
