/*
 * Detail screen for one Errand item. It shows the poster, a relative publish time, the content and
 * the participant count, then issues requests for claim info, read status, the visitor list and
 * the comments, passing this fragment to each callback. Comments and their nested replies are
 * built row by row by addComment and addReply, and renderComment swaps bracketed smiley codes for
 * images. submitComment sends the text and, without waiting, appends it locally: as a top-level
 * comment, or as a reply when replyTable is set. replyPrefix, rootAccountId and rootCommentId
 * carry the reply target. The destroyed flag lets late callbacks skip their work.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.adapter.MessageThumbAdapter;
import com.minerio.adapter.SmileyAdapter;
import com.minerio.model.Errand;
import com.minerio.util.CommonUtil;
import com.minerio.util.ImageEditText;
import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;
import com.minerio.util.SmileyLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.support.v4.app.Fragment;

public final class RewardDetailFragment extends Fragment {
    /**
     * Must be called before onCreateView on a fresh instance, because onCreateView reads thumb
     * fields straight away. After recreation, thumb comes from saved state, but items and position
     * are not saved.
     */
    public final void setData(Errand thumb, int position, ArrayList list) {
        this.thumb = thumb;
        this.items = list;
        this.position = position;
    }

    View rootView;
    View bottomBar;
    //[评论]输入框
    ImageEditText commentInput;
    private Button submitButton;
    private TableLayout commentsTable;
    GridView emotionBoard;
    ImageView emotionButton;
    TableRow visitorRow;
    TextView participantsText;
    /**
     * Page number and page size for the visitor-list request; onCreateView sets them to 1 and 20.
     */
    private int page;
    private int pageSize;
    Errand thumb;
    ArrayList items;
    // The list's adapter, told when the item is deleted.
    MessageThumbAdapter adapter;
    int position;
    /**
     * Set in onCreateView to 32dp converted to pixels for the current display.
     */
    int iconSize;
    private TextView nameView;
    private ImageView headImage;
    private TextView timeView;
    private ImageView genderView;
    private TextView campusView;
    private TextView contentView;
    private SimpleDateFormat dateFormat;
    ImageView moreButton;
    View menuView;
    private View deleteMenuItem;
    private ImageView backButton;
    /**
     * Set in onDestroy and reset to false in onCreateView. Callbacks such as CommentListCallback2
     * check it before touching views.
     */
    boolean destroyed;
    View replyHint;
    //评论中的评论
    TableLayout replyTable;
    /**
     * Text put in front of the typed input in submitComment. It is empty for a top-level comment.
     */
    String replyPrefix;
    /**
     * Sent with rootAccountId as rootcommentid and rootfoxeaid in the add-comment request.
     * onCreateView starts them at "0" and the item's poster.
     */
    String rootCommentId;
    String rootAccountId;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_mepub_group_detail, container, false);
        this.rootView = rootView;
        // After recreation, thumb is read back under the "thumb" key that onSaveInstanceState
        // writes, replacing whatever setData gave.
        if (savedInstanceState != null) {
            thumb = (Errand) savedInstanceState.getParcelable("thumb");
        }

        backButton = (ImageView) rootView.findViewById(R.id.mepub_group_detail_back);
        headImage = (ImageView) rootView.findViewById(R.id.mepub_groupdetail_thumb_head);
        nameView = (TextView) rootView.findViewById(R.id.mepub_groupdetail_thumb_name);
        timeView = (TextView) rootView.findViewById(R.id.mepub_groupdetail_thumb_time);
        genderView = (ImageView) rootView.findViewById(R.id.mepub_groupdetail_thumb_gender);
        campusView = (TextView) rootView.findViewById(R.id.mepub_groupdetail_thumb_campus);
        contentView = (TextView) rootView.findViewById(R.id.mepub_groupdetail_thumb_content);
        commentInput = (ImageEditText) rootView.findViewById(R.id.mepub_group_detail_comment_input);
        emotionButton = (ImageView) rootView.findViewById(R.id.mepub_group_detail_emotion);
        emotionBoard = (GridView) rootView.findViewById(R.id.mepub_group_detail_emotion_board);
        submitButton = (Button) rootView.findViewById(R.id.mepub_group_detail_submit);
        page = 1;
        pageSize = 20;
        visitorRow = (TableRow) rootView.findViewById(R.id.mepub_groupdetail_visitor_row);
        commentsTable = (TableLayout) rootView.findViewById(R.id.mepub_groupdetail_comments);
        bottomBar = rootView.findViewById(R.id.mepub_group_detail_bottom);
        participantsText = (TextView) rootView.findViewById(R.id.mepub_groupdetail_thumb_partincontent);
        moreButton = (ImageView) rootView.findViewById(R.id.mepub_group_detail_more);
        menuView = rootView.findViewById(R.id.mepub_groupdetail_menu);
        deleteMenuItem = rootView.findViewById(R.id.mepub_groupdetail_menu_delete);

        rootView.findViewById(R.id.mepub_groupdetail_menu_deletetext);
        destroyed = false;
        iconSize = CommonUtil.dpToPx(getActivity(), 32.0F);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        replyPrefix = "";
        // The default reply target is the item itself: the poster's foxeaid with root comment id
        // "0".
        rootAccountId = thumb.foxeaId;
        rootCommentId = "0";
        ImageLoader.getInstance().displayImage(thumb.headUrl, headImage);
        nameView.setText(thumb.name);
        campusView.setText(thumb.campus);
        try {
            Date date = dateFormat.parse(thumb.publishTime);
            long time = date.getTime() / 1000;
            // Whole seconds since publishing. For example, 150 s gives 150/60 = 2 with the minutes
            // suffix, 7200 s gives 2 with the hours suffix, and 86400 s or more falls back to
            // month and day (getMonth is zero-based, hence +1). A future time gives a negative
            // value, which lands in the under-60 case. A parse failure leaves timeView unset.
            long currentTime = (new Date().getTime() / 1000) - time;
            String timeText = "";
            if (currentTime < 60) {
                timeText = "刚刚";
            } else if (currentTime < 3600) {
                timeText = new StringBuilder(String.valueOf(currentTime / 60)).append("分钟前").toString();
            } else if (currentTime < 86400) {
                timeText = new StringBuilder(String.valueOf(currentTime / 3600)).append("小时前").toString();
            } else {
                timeText = new StringBuilder(String.valueOf(date.getMonth() + 1)).append("月").append(date.getDate()).append("日").toString();
            }
            timeView.setText(timeText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only the string "1" picks the male icon. Any other value, null included, picks the
        // female icon.
        if ("1".equals(thumb.gender)) {
            genderView.setImageResource(R.drawable.v2male);
        } else {
            genderView.setImageResource(R.drawable.v2female);
        }

        // thumb.content serves as both the bold heading and the body. Participants show as
        // alreadyNum/targetNum, e.g. "3/10".
        Spanned details = Html.fromHtml("<B>" + thumb.content + "</B><br/>"
                + thumb.content + "<br/><br/><B>参与人数</B><br/>"
                + thumb.alreadyNum + "/" + thumb.targetNum);
        contentView.setText(details);
        // The claim-info request carries the item id and the logged-in account id.
        // ContactListCallback receives the reply.
        RewardRequest.get(String.format(
                "http://discovery.service.example/app/claimed_info_list?id=%s&foxeaid=%s",
                thumb.id, LoginCache.getAccountId()),
                new ContactListCallback(this));

        campusView.setOnClickListener(new ClearReplyClickListener4(this));
        nameView.setOnClickListener(new ClearReplyClickListener22(this));
        contentView.setOnClickListener(new ClearReplyClickListener32(this));
        String url = String.format(
                "http://discovery.service.example/app/read_record?id=%s&foxeaid=%s",
                new Object[]{thumb.id,
                        LoginCache.getAccountId()});
        RewardRequest.get(url, new ClaimStatusCallback2(this));


        commentInput.setOnTouchListener(new EmotionBoardTouchListener2(this));
        emotionButton.setOnClickListener(new EmotionToggleListener5(this));
        emotionBoard.setAdapter(new SmileyAdapter(getActivity()));
        emotionBoard.setOnItemClickListener(new EmoticonItemClickListener(this));
        submitButton.setOnClickListener(new ResetReplyPageClickListener(this));
        backButton.setOnClickListener(new ReplyPageBackClickListener(this));

        // Status "4" hides the more button. Its click listener is still attached below.
        if ("4".equals(thumb.status)) {
            moreButton.setVisibility(View.GONE);
        }

        moreButton.setOnClickListener(new ToggleReplyBoxClickListener(this));
        deleteMenuItem.setOnClickListener(new HideReplyBoxClickListener(this));
        // The first page of visitors, using page 1 and size 20 from the fields set above.
        RewardRequest.get(String.format("http://discovery.service.example/app/read_record_list?id=%s&pageno=%d&numperpage=%d",
                thumb.id, page, pageSize),
                new LoadAvatarsCallback2(this));

        // The current time in milliseconds goes in as the timestamp parameter, so each
        // comment-list URL differs.
        RewardRequest.get(String.format("http://discovery.service.example/app/v2comment_list_plus?id=%s&timestamp=%s",
                thumb.id, new Date().getTime() + ""), new CommentListCallback2(this));

        return rootView;
    }

    @Override
    public final void onDestroy() {
        // Callbacks that arrive after this point see the flag and return without building views.
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only thumb is saved. items, position and the reply-target fields start over after
        // recreation.
        outState.putParcelable("thumb", thumb);
    }


    /**
     * Builds one comment row from JSON with the keys response, foxeaid, rootid, head_url, name,
     * campus, time, gender and comment. It first adds each reply into the row's own table, then
     * fills the header fields. A missing key or an unparsable time stops the filling at that
     * point, but the row is still given its click listener and appended to commentsTable.
     */
    final void addComment(final JSONObject reply) {
        final View commentRow = LayoutInflater.from(getActivity()).inflate(R.layout.v2comment_table_row, null);
        ImageView headImageView = (ImageView) commentRow.findViewById(R.id.v2comment_row_head);
        TextView nameTextView = (TextView) commentRow.findViewById(R.id.v2comment_row_name);
        ImageView genderImageView = (ImageView) commentRow.findViewById(R.id.v2comment_row_gender);
        TextView descTextView = (TextView) commentRow.findViewById(R.id.v2comment_row_campus);
        TextView timeTextView = (TextView) commentRow.findViewById(R.id.v2comment_row_time);
        TextView contentTextView = (TextView) commentRow.findViewById(R.id.v2comment_row_content);
        TextView prefixTextView = (TextView) commentRow
                .findViewById(R.id.v2comment_row_content_prefix);
        final TableLayout replyTableLayout = (TableLayout) commentRow
                .findViewById(R.id.v2comment_row_table);
        final View gapLineView = commentRow
                .findViewById(R.id.v2comment_row_gap_line);
        gapLineView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        try {
            JSONArray replyResponses = reply.getJSONArray("response");
            // The gap line is made visible only when the comment has at least one reply.
            if (replyResponses.length() > 0) {
                gapLineView.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < replyResponses.length(); i++) {
                addReply(replyTableLayout, replyResponses.getJSONObject(i));
            }
            // The tag joins the foxeaid and rootid values with a colon. For example, foxeaid "42"
            // and rootid "0" give "42:0".
            commentRow.setTag(new StringBuilder(String.valueOf(reply
                            .getString("foxeaid"))).append(":")
                    .append(reply.getString("rootid")).toString());
            ImageLoader.getInstance().displayImage(reply.getString("head_url"), headImageView);
            nameTextView.setText(reply.getString("name"));
            descTextView.setText(reply.getString("campus"));
            // Same relative-time rule as the header in onCreateView: under 60 s, minutes, hours,
            // then month and day.
            Date commentDate = dateFormat.parse(reply.getString("time"));
            long commentTime = commentDate.getTime() / 1000;
            long diff = (new Date().getTime() / 1000) - commentTime;
            String timeLabel = "";
            if (diff < 60) {
                timeLabel = "刚刚";
            } else if (diff < 3600) {
                timeLabel = new StringBuilder(String.valueOf(diff / 60))
                        .append("分钟前").toString();
            } else if (diff < 86400) {
                timeLabel = new StringBuilder(String.valueOf(diff / 3600))
                        .append("小时前").toString();
            } else {
                timeLabel = new StringBuilder(String.valueOf(commentDate
                        .getMonth() + 1)).append("月")
                        .append(commentDate.getDate()).append("日").toString();
            }
            timeTextView.setText(timeLabel);
            if ("1".equals(reply.getString("gender"))) {
                genderImageView.setImageResource(R.drawable.v2male);
            } else {
                genderImageView.setImageResource(R.drawable.v2female);
            }
            renderComment(contentTextView, prefixTextView,
                    reply.getString("comment"));
        } catch (JSONException exception) {
            exception.printStackTrace();
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        // The listener receives this row's reply table, gap line and name view. Replies later
        // added through it go into that table.
        commentRow
                .setOnClickListener(new ReplyPageWithViewClickListener(
                        this, replyTableLayout, gapLineView,
                        nameTextView));
        commentsTable.addView(commentRow);
    }

    /**
     * Builds one reply row. The replier's name is wrapped in a colored font tag and put in front
     * of the comment text, so renderComment can move the name into the prefix view. The row is
     * appended to the given table even if a key is missing.
     */
    private void addReply(TableLayout table, JSONObject reply) {
        View replyRow = LayoutInflater.from(getActivity())
                .inflate(R.layout.v2response_table_row, null);
        TextView replyTextView = (TextView) replyRow
                .findViewById(R.id.response_row_content);
        TextView prefixTextView = (TextView) replyRow
                .findViewById(R.id.response_row_prefix);
        try {
            String cs = reply.getString("name");
            String detail = reply.getString("comment");
            String content = "<font color='#29aecb'>" + cs + "</font>" + detail;
            renderComment(replyTextView, prefixTextView, content);
            replyRow.setTag(new StringBuilder(String.valueOf(reply
                            .getString("foxeaid"))).append(":")
                    .append(reply.getString("rootid")).toString());
            // The listener is given the target table and the replier's name.
            replyRow.setOnClickListener(new ReplyPageWithNameClickListener(
                    this, table, cs));
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        table.addView(replyRow);
    }

    /**
     * 帮助参与人数 判断
     */
    final void deleteActivity() {

        // Any participant blocks deletion. alreadyNum must be numeric, otherwise parseInt throws
        // NumberFormatException.
        int number = Integer.parseInt(thumb.alreadyNum);
        if (number > 0) {
            Toast.makeText(getActivity().getApplicationContext(),
                    "该活动已有人参与，不能删除", Toast.LENGTH_SHORT).show();
        } else {
            // With no participants, a cancel request carries the account id, the item id and the
            // current time in milliseconds. DeleteActivityCallback handles the reply.
            String url = String
                    .format("http://discovery.service.example/app/do_new_cancel?foxeaid=%s&id=%s&timestamp=%s",
                            new Object[]{LoginCache.getAccountId(),
                                    thumb.id,
                                    Long.valueOf(new Date().getTime())});
            RewardRequest.get(url, new DeleteActivityCallback(this));
        }
    }

    /**
     * 将内容中的表情变成图片
     */
    private void renderComment(TextView textView, TextView prefixTextView,
                               String content) {
        String mediaContent = content;
        // The split applies only to content with a closing font tag, such as the text addReply
        // builds. Everything up to and including the first full-width colon is rendered as HTML in
        // prefixTextView, and the rest becomes the body. Without that colon there is no split and
        // the whole string, tags included, is used as plain text. Plain comments leave
        // prefixTextView untouched.
        if (content.indexOf("</font>") != -1) {
            int colonIndex = content.indexOf("：");
            if (colonIndex != -1) {
                prefixTextView.setText(Html.fromHtml(content.substring(0,
                        colonIndex + 1)));
                mediaContent = content.substring(colonIndex + 1);
            }
        }
        SpannableString span = new SpannableString(mediaContent);
        // A bracketed run with no inner brackets is a smiley code. For example, "[smile]" covers 7
        // characters from its match start. Match positions index mediaContent, the same text the
        // span wraps.
        Matcher matcher = Pattern.compile("\\[[^\\[\\]]+\\]").matcher(
                mediaContent);
        while (matcher.find()) {
            try {
                InputStream smileyStream = getActivity()
                        .getApplicationContext().getAssets()
                        .open("smileys" + File.separator
                                + SmileyLoader.smileyMap.get(matcher.group()));
                // A code that is missing from SmileyLoader.smileyMap or from the assets ends in
                // the IOException catch, which logs it and leaves the code as plain text.
                if (smileyStream != null) {
                    Bitmap smiley = BitmapFactory.decodeStream(smileyStream);
                    smileyStream.close();
                    // Scaled to a CommonUtil.smallIconSize square, then laid over exactly the
                    // code's characters.
                    smiley = Bitmap.createScaledBitmap(smiley,
                            CommonUtil.smallIconSize,
                            CommonUtil.smallIconSize, true);
                    span.setSpan(new ImageSpan(getActivity()
                                    .getApplicationContext(), smiley),
                            matcher.start(), matcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (IOException exception) {
                Log.e("sms", "Failed to loaded content " + matcher.group(),
                        exception);
            }
        }
        textView.setText(span);
    }

    final void showCancelClaimDialog() {
        // When not logged in, only a toast appears and no dialog is built.
        if (!LoginCache.isLoggedIn()) {
            Toast.makeText(getActivity().getApplicationContext(),
                    "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // setContentView is applied after show(), replacing the content AlertDialog installs when
        // shown. The custom views are then looked up through the window.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.claim_dg);
        TextView contentTextView = (TextView) window
                .findViewById(R.id.claim_dg_tips);
        Button confirmButton = (Button) window
                .findViewById(R.id.claim_dg_ok);
        Button dismissButton = (Button) window
                .findViewById(R.id.claim_dg_cancel);
        contentTextView.setText("取消后此需求将不会有同学看到和服务您的需求，确定取消？");
        // Both buttons get the dialog so they can dismiss it. The confirm action itself is in
        // DismissAndRunClickListener.
        confirmButton
                .setOnClickListener(new DismissAndRunClickListener(this, dialog));
        dismissButton.setOnClickListener(new DismissOnlyClickListener2(this,
                dialog));
    }

    /**
     * 提交评论
     */
    final void submitComment() {
        // The keyboard and emotion board close before the empty check, so they close even when
        // nothing is sent.
        CommonUtil.hideKeyboard(commentInput);
        if (emotionBoard.getVisibility() == View.VISIBLE) {
            emotionBoard.setVisibility(View.GONE);
            emotionButton.setImageResource(R.drawable.emotion);
        }
        // replyPrefix comes first, so a non-empty prefix with empty input still passes the check
        // below. replyContent is built by StringBuilder and is never null.
        String replyContent = new StringBuilder(String.valueOf(replyPrefix))
                .append(commentInput.getText().toString()).toString();
        if (replyContent == null || replyContent.length() <= 0) {
            Toast.makeText(getActivity().getApplicationContext(),
                    "别闹，内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The content is URL-encoded as UTF-8. The local row below is added without waiting for
        // PostSuccessCallback2, whatever the server answers.
        try {
            String url = String
                    .format("http://discovery.service.example/app/v2comment_add_plus?id=%s&foxeaid=%s&imei=%s&content=%s&rootfoxeaid=%s&rootcommentid=%s",
                            new Object[]{
                                    thumb.id,
                                    LoginCache.getAccountId(),
                                    CommonUtil.getDeviceId2(),
                                    URLEncoder.encode(replyContent, "UTF-8"), rootAccountId,
                                    rootCommentId});
            RewardRequest.get(url, new PostSuccessCallback2(this));
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }
        // Local copy built from LoginCache with the keys addComment and addReply read. Its time is
        // now, so its label falls in the under-60 case.
        JSONObject reply = new JSONObject();
        try {
            reply.put("head_url", LoginCache.getAvatarUrl());
            reply.put("name", LoginCache.getUserId());
            reply.put("gender", LoginCache.getUserType());
            reply.put("campus", LoginCache.getSchoolName());
            reply.put("time",
                    CommonUtil.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
            reply.put("comment", replyContent);
            reply.put("foxeaid", LoginCache.getAccountId());
            reply.put("rootid", "0");
            // A null replyTable means a top-level comment, given an empty response array so
            // addComment adds no replies. Otherwise the text goes into replyTable as a reply, and
            // replyHint is shown if it was GONE.
            if (replyTable == null) {
                reply.put("response", new JSONArray());
                addComment(reply);
            } else {
                if (replyHint != null
                        && replyHint.getVisibility() == View.GONE) {
                    replyHint.setVisibility(View.VISIBLE);
                }
                addReply(replyTable, reply);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

    }

}
