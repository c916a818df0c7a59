/*
 * Receives the notification list requested in NMessageFragment.onCreateView and turns each element
 * of res_array into a NotificationItem carrying a parsed Errand thumb. formatThumbInfo formats
 * each thumb, and the item is appended to the fragment's comments. When the array is non-empty, it
 * shows the preview view, switches the icon while in IM mode, and notifies commentAdapter.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.ImageView;

import com.minerio.R;
import com.minerio.model.Errand;
import com.minerio.model.Note;
import com.minerio.model.NotificationItem;
import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NotificationCallback implements ResponseCallback {
    private NMessageFragment fragment;

    NotificationCallback(NMessageFragment t) {
        fragment = t;
    }

    /**
     * A failed request leaves comments empty and every view as it was.
     */
    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess(String response) {
        try {
            JSONObject result = new JSONObject(response);
            JSONArray comments = result.getJSONArray("res_array");
            // An empty array changes nothing, not even the icon.
            if (comments.length() > 0) {
                // The combined icon is set only in IM mode; in comment mode the button keeps
                // msg_comment.
                if (fragment.viewMode == 0) {
                    fragment.switchButton.setImageResource(R.drawable.msg_im_comment);
                }

                // Each getString throws JSONException when its key is missing. The catch below
                // then ends parsing: items already appended stay in comments, but the preview view
                // and notifyDataSetChanged are skipped.
                for (int i = 0; i < comments.length(); ++i) {
                    JSONObject commentObject = comments.getJSONObject(i);
                    NotificationItem comment = new NotificationItem();
                    comment.content = commentObject.getString("content");
                    comment.headUrl = commentObject.getString("head_url");
                    commentObject.getString("id");
                    comment.name = commentObject.getString("name");
                    comment.status = commentObject.getString("status");
                    comment.type = commentObject.getString("type");
                    comment.tipType = commentObject.getString("tiptype");
                    comment.time = commentObject.getString("create_time");
                    NMessageFragment.markNotification(comment);
                    comment.thumb = new Errand();
                    JSONObject thumbObject = commentObject.getJSONObject("thumb");
                    comment.thumb.campus = thumbObject.getString("campus");
                    comment.thumb.content = thumbObject.getString("content");
                    comment.thumb.location = thumbObject.getString("location");
                    comment.thumb.headUrl = thumbObject.getString("head_url");
                    comment.thumb.id = thumbObject.getString("id");
                    comment.thumb.name = thumbObject.getString("name");
                    comment.thumb.publishTime = thumbObject.getString("publish_time");
                    comment.thumb.type = thumbObject.getString("type");
                    comment.thumb.gender = thumbObject.getString("gender");
                    comment.thumb.alreadyNum = thumbObject.getString("already_num");
                    comment.thumb.targetNum = thumbObject.getString("target_num");
                    comment.thumb.commentNum = thumbObject.getString("comment_num");
                    comment.thumb.followNum = thumbObject.getString("follow_num");
                    comment.thumb.reward = thumbObject.getString("reward");
                    comment.thumb.status = thumbObject.getString("status");
                    comment.thumb.foxeaId = thumbObject.getString("foxeaid");
                    comment.thumb.deadline = thumbObject.getString("deadline");
                    comment.thumb.isMePublish = thumbObject.getString("is_me_publish");
                    comment.thumb.isMeClaimed = thumbObject.getString("is_me_claimed");
                    comment.thumb.phone = thumbObject.getString("phone_num");
                    comment.thumb.payType = thumbObject.getString("paytype");
                    comment.thumb.picUrl = thumbObject.getString("picurl");
                    comment.thumb.attach = thumbObject.getString("attach");
                    // Type "1" rows show the errand's own text.
                    comment.detail = new Note();
                    comment.detail.text = comment.thumb.content;
                    // detail.text was copied before this call because formatThumbInfo rewrites
                    // content for type "4" errands, so detail keeps the server's raw text.
                    NMessageFragment.formatThumbInfo(comment.thumb);
                    fragment.comments.add(comment);
                }

                com.minerio.util.AppSettings.getPreviewView().setVisibility(View.VISIBLE);
                fragment.commentAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
