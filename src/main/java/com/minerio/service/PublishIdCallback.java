/*
 * Parses the JSON reply to the new-publish request and passes its id and content strings to
 * NotifyService.showNotification.
 */
package com.minerio.service;

import com.minerio.util.ResponseCallback2;

import org.json.JSONException;
import org.json.JSONObject;

final class PublishIdCallback implements ResponseCallback2 {
    private NotifyService service;

    PublishIdCallback(NotifyService servive) {
        this.service = servive;
    }

    @Override
    public final void onResponse(String response) {
        try {
            // Null or empty replies are ignored; a reply lacking either key throws JSONException,
            // which is logged and shows nothing.
            if (response != null && response.length() > 0) {
                JSONObject jsonObject = new JSONObject(response);
                String newPublishId = jsonObject.getString("id");
                String content = jsonObject.getString("content");
                service.showNotification(newPublishId, content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
