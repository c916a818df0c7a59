/*
 * Shows one errand with its author, age, content and participant count, and lets the user comment,
 * reply and take part. onCreateView takes the Errand from the saved bundle or from setThumb, fills
 * the header, wires the listeners and sends requests for the claim status, the visitor list and
 * the comment list. The package-private fields are state shared with those listeners and
 * callbacks: the reply target (replyPrefix, rootFoxeaId, rootCommentId, replyTable), the two
 * bottom bars, the emotion board and the destroyed flag. addCommentRow, addReplyRow and
 * sendComment build comment rows from JSON objects of one shape, whether they come from the server
 * or are built locally.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.minerio.R;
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
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.support.v4.app.Fragment;

public final class GroupDetailFragment extends Fragment {
    private ImageView backButton;
    private ImageView headImage;
    private TextView nameText;
    private TextView timeText;
    private ImageView genderImage;
    private TextView campusText;
    private TextView contentText;
    private SimpleDateFormat dateFormat;
    private Button submitButton;
    private View docommentItem;
    /**
     * Page settings for the read_record_list request; onCreateView sets them to page 1 with 20
     * entries.
     */
    private int pageNo;
    private int numPerPage;
    private TableLayout commentTable;
    private View earnItem;
    private Button hideButton;

    View bottomBar2;
    View hideItem;
    /**
     * Dialog most recently built by showClaimDialog.
     */
    AlertDialog claimDialog;
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * When true, the next GroupLayoutListener pass only clears this flag; EmotionToggleListener
     * sets it.
     */
    boolean ignoreLayout;
    View rootView;
    /**
     * The errand on show. Status "1" makes bottomBar2 the bar shown while the keyboard is down,
     * and ClaimStatusCallback sets "2" once the item is claimed.
     */
    Errand thumb;
    TableRow visitorRow;
    /**
     * Set in onDestroy and checked by ClaimStatusCallback before it touches any view.
     */
    boolean destroyed;
    /**
     * 32dp converted to pixels for this activity's screen density.
     */
    int iconSize;
    ImageEditText commentInput;
    ImageView emotionButton;
    GridView emotionBoard;
    /**
     * Reply target read by sendComment: replyPrefix goes before the typed text, the two root ids
     * go into the add request, and a non-null replyTable puts the new row under that comment
     * instead of at top level.
     */
    String replyPrefix;
    String rootFoxeaId;
    String rootCommentId;
    TableLayout replyTable;
    /**
     * Made visible by sendComment when a reply is added while it is gone.
     */
    View replyBar;
    View bottomBar;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = inflater.inflate(R.layout.frag_group_detail, viewGroup, false);

        // A saved bundle takes precedence over an Errand given through setThumb. Without either,
        // thumb is null and reading thumb.foxeaId below throws NullPointerException.
        if (bundle != null) {
            this.thumb = (Errand) bundle.getParcelable("thumb");
        }

        this.backButton = (ImageView) this.rootView.findViewById(R.id.group_detail_back);
        this.headImage = (ImageView) this.rootView.findViewById(R.id.groupdetail_thumb_head);
        this.nameText = (TextView) this.rootView.findViewById(R.id.groupdetail_thumb_name);
        this.timeText = (TextView) this.rootView.findViewById(R.id.groupdetail_thumb_time);
        this.genderImage = (ImageView) this.rootView.findViewById(R.id.groupdetail_thumb_gender);
        this.campusText = (TextView) this.rootView.findViewById(R.id.groupdetail_thumb_campus);
        this.contentText = (TextView) this.rootView.findViewById(R.id.groupdetail_thumb_content);
        this.commentInput = (ImageEditText) this.rootView.findViewById(R.id.group_detail_comment_input);
        this.emotionButton = (ImageView) this.rootView.findViewById(R.id.group_detail_emotion);
        this.emotionBoard = (GridView) this.rootView.findViewById(R.id.group_detail_emotion_board);
        this.submitButton = (Button) this.rootView.findViewById(R.id.group_detail_submit);

        // Cleared so that GroupLayoutListener handles the very first layout pass.
        this.ignoreLayout = false;
        this.pageNo = 1;
        this.numPerPage = 20;
        this.visitorRow = (TableRow) this.rootView.findViewById(R.id.groupdetail_visitor_row);
        this.commentTable = (TableLayout) this.rootView.findViewById(R.id.groupdetail_comments);
        this.bottomBar = this.rootView.findViewById(R.id.group_detail_bottom);
        this.bottomBar2 = this.rootView.findViewById(R.id.group_detail_bottom2);
        this.earnItem = this.rootView.findViewById(R.id.group_detail_earn_item);
        this.docommentItem = this.rootView.findViewById(R.id.group_detail_docomment_item);
        this.hideItem = this.rootView.findViewById(R.id.group_detail_hide_item);
        this.hideButton = (Button) this.rootView.findViewById(R.id.group_detail_hide);
        this.destroyed = false;
        this.iconSize = CommonUtil.dpToPx(getActivity(), 32.0F);
        // Server times are parsed with this pattern in the device's default time zone.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.replyPrefix = "";

        // The listener holds the fragment; onDestroyView removes it again.
        this.layoutListener = new GroupLayoutListener(this);

        // Attached here and removed in onDestroyView; the keyboard listeners also detach and
        // re-attach this same object.
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);

        // Default reply target: the item's author with root comment "0", the same state that
        // ClearCommentListener2 restores.
        this.rootFoxeaId = this.thumb.foxeaId;
        this.rootCommentId = "0";

        ImageLoader.getInstance().displayImage(this.thumb.headUrl, this.headImage);
        this.nameText.setText(this.thumb.name);
        this.campusText.setText(this.thumb.campus);

        // The age in seconds picks the label. Under 60 gives the just-now text, under 3600 whole
        // minutes, under 86400 whole hours, otherwise month and day. For example, 150 s gives 2
        // minutes and 7500 s gives 2 hours. A publish time in the future gives a negative age and
        // the just-now text.
        try {
            Date into = this.dateFormat.parse(this.thumb.publishTime);
            long squire = into.getTime() / 1000;
            long millis = new Date().getTime() / 1000;
            long length = millis - squire;
            // Date.getMonth is zero-based, so 1 is added to show January as 1.
            String ios = length < 60 ? "刚刚" : length < 3600 ? new StringBuilder(String.valueOf(length / 60)).append("分钟前").toString() : length < 86400 ? new StringBuilder(String.valueOf(length / 3600)).append("小时前").toString() : new StringBuilder(String.valueOf(into.getMonth() + 1)).append("月")
                    .append(into.getDate()).append("日").toString();
            this.timeText.setText(ios);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Only gender "1" gets the male icon; any other value, null included, gets the female one.
        if ("1".equals(this.thumb.gender)) {
            this.genderImage.setImageResource(R.drawable.v2male);
        } else {
            this.genderImage.setImageResource(R.drawable.v2female);
        }

        // Title and content go through Html.fromHtml, so markup in them is rendered. alreadyNum 3
        // and targetNum 10 show "3/10".
        Spanned grape = Html.fromHtml(new StringBuilder("<B>").append(this.thumb.content).append("</B><br/>").append(this.thumb.content).append("<br/><br/><B>参与人数</B><br/>").append(
                this.thumb.alreadyNum).append("/").append(this.thumb.targetNum).toString());
        this.contentText.setText(grape);
        // The hide item starts hidden, and ClaimStatusCallback keeps it hidden when the item is
        // already claimed.
        this.hideItem.setVisibility(View.GONE);

        // Items not in status "1" show bottomBar right away, the same bar GroupLayoutListener
        // keeps for them.
        if (!"1".equals(this.thumb.status)) {
            this.bottomBar2.setVisibility(View.GONE);
            this.bottomBar.setVisibility(View.VISIBLE);
            this.hideItem.setVisibility(View.GONE);
        }

        this.docommentItem.setOnClickListener(new HideKeyboardClickListener(this));
        this.hideButton.setOnClickListener(new ShowInputClickListener(this));
        this.earnItem.setOnClickListener(new RefreshClickListener4(this));
        this.campusText.setOnClickListener(new ClearInputClickListener(this));
        this.nameText.setOnClickListener(new ResetInputClickListener(this));
        this.contentText.setOnClickListener(new ClearCommentListener2(this));

        // Asks whether this account has already claimed the item; ClaimStatusCallback may swap the
        // bars when the reply arrives.
        RewardRequest.get(String.format("http://api.example/app/read_record?id=%s&foxeaid=%s", this.thumb.id, LoginCache.getAccountId()), new ClaimStatusCallback(this));

        this.commentInput.setOnTouchListener(new CommentTouchListener(this));
        this.emotionButton.setOnClickListener(new EmotionToggleListener(this));
        this.emotionBoard.setAdapter(new SmileyAdapter(this.getActivity()));
        this.emotionBoard.setOnItemClickListener(new SmileyItemClickListener(this));
        this.submitButton.setOnClickListener(new ResetCommentClickListener(this));
        this.backButton.setOnClickListener(new BackClickListener7(this));

        // Visitor list for the header row, using the page fields set above.
        RewardRequest.get(String.format("http://api.example/app/read_record_list?id=%s&pageno=%d&numperpage=%d", this.thumb.id, this.pageNo, this.numPerPage), new HeadImageListCallback(this));
        // The current millisecond time is added to the URL, so each comment-list request has a
        // distinct URL.
        RewardRequest.get(String.format("http://api.example/app/v2comment_list_plus?id=%s&timestamp=%s", this.thumb.id, "" + new Date().getTime()), new CommentListCallback(this));
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Removes the listener added in onCreateView; below API 16 the method has its older name.
        if (Build.VERSION.SDK_INT < 16) {
            this.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this.layoutListener);
        } else {
            this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        }
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        // Lets late network callbacks see that the fragment is gone.
        this.destroyed = true;
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Read back by onCreateView when the fragment is recreated, so thumb survives without a
        // new setThumb call.
        bundle.putParcelable("thumb", this.thumb);
    }

    /**
     * Must run before the first onCreateView when there is no saved bundle, since onCreateView
     * reads thumb's fields at once.
     */
    public final void setThumb(Errand thumb) {
        this.thumb = thumb;
    }

    final void showClaimDialog() {
        // Only logged-in users get the dialog; everyone else gets a toast asking them to log in.
        if (LoginCache.isLoggedIn()) {
            this.claimDialog = new AlertDialog.Builder(getActivity()).create();
            // The custom layout is set on the window only after show(), once the dialog has built
            // its own content, so that content does not replace it.
            this.claimDialog.show();
            Window window = this.claimDialog.getWindow();
            window.setContentView(R.layout.claim_dg);
            TextView dgTips = (TextView) window.findViewById(R.id.claim_dg_tips);
            Button dgOk = (Button) window.findViewById(R.id.claim_dg_ok);
            Button dgCancel = (Button) window.findViewById(R.id.claim_dg_cancel);
            // The tip shows the item's deadline and asks the user to confirm joining.
            dgTips.setText(new StringBuilder("需求截至时间：").append(this.thumb.deadline).append("，参加后通过个人页面，你与组织者将可获得彼此手机号，确定参加？").toString());
            dgOk.setOnClickListener(new DismissAndCloseListener(this));
            dgCancel.setOnClickListener(new DismissListener(this));
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    final void participate() {
        // Joins this account to the item. The timestamp makes each URL distinct, and
        // GrabOrderCallback2 receives the reply.
        RewardRequest.get(String.format("http://api.example/app/do_participate?foxeaid=%s&id=%s&timestamp=%s", LoginCache.getAccountId(), this.thumb.id, new Date().getTime()),
                new GrabOrderCallback2(this));
    }

    /**
     * Builds one top-level comment row from a JSON object with head_url, name, gender, campus,
     * time, comment, foxeaid, rootid and a response array. Its replies go under it, and the row is
     * appended to commentTable.
     */
    final void addCommentRow(JSONObject result) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.v2comment_table_row, null);
        ImageView headView = (ImageView) view.findViewById(R.id.v2comment_row_head);
        TextView nameView = (TextView) view.findViewById(R.id.v2comment_row_name);
        ImageView genderView = (ImageView) view.findViewById(R.id.v2comment_row_gender);
        TextView campusView = (TextView) view.findViewById(R.id.v2comment_row_campus);
        TextView timeView = (TextView) view.findViewById(R.id.v2comment_row_time);
        TextView contentView = (TextView) view.findViewById(R.id.v2comment_row_content);
        TextView prefixView = (TextView) view.findViewById(R.id.v2comment_row_content_prefix);
        TableLayout replyTable = (TableLayout) view.findViewById(R.id.v2comment_row_table);
        View gapLine = view.findViewById(R.id.v2comment_row_gap_line);

        gapLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // A missing key or bad time stops the filling at that point, but the row is still added
        // below with whatever was set so far.
        try {
            JSONArray replyArray = result.getJSONArray("response");
            // The gap line appears only when the comment has at least one reply.
            if (replyArray.length() > 0) {
                gapLine.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < replyArray.length(); i++) {
                this.addReplyRow(replyTable, replyArray.getJSONObject(i));
            }

            // The tag is "foxeaid:rootid", for example "42:0" for a top-level comment by account
            // 42.
            view.setTag(new StringBuilder(String.valueOf(result.getString("foxeaid"))).append(":").append(result.getString("rootid")).toString());
            ImageLoader.getInstance().displayImage(result.getString("head_url"), headView);
            nameView.setText(result.getString("name"));
            campusView.setText(result.getString("campus"));

            // Same age labels as the header: under a minute, minutes, hours, then month and day.
            Date date = this.dateFormat.parse(result.getString("time"));
            long l0 = date.getTime() / 1000;
            long l1 = new Date().getTime() / 1000;
            long l2 = l1 - l0;

            String time = l2 < 60 ? "刚刚" : l2 < 3600 ? new StringBuilder(String.valueOf(l2 / 60)).append("分钟前").toString() : l2 < 86400 ? new StringBuilder(String.valueOf(l2 / 3600)).append(
                    "小时前").toString() : new StringBuilder(String.valueOf(date.getMonth() + 1)).append("月").append(date.getDate()).append("日").toString();
            timeView.setText(time);

            if ("1".equals(result.getString("gender"))) {
                genderView.setImageResource(R.drawable.v2male);
            } else {
                genderView.setImageResource(R.drawable.v2female);
            }

            this.setCommentText(contentView, prefixView, result.getString("comment"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Clicking the row passes its reply table, gap line and name view on, so a reply can be
        // placed under this comment.
        view.setOnClickListener(new ReplyClickListener(this, replyTable, gapLine, nameView));
        this.commentTable.addView(view);
    }

    /**
     * Adds one reply row to the given table. The name is wrapped in a colored font tag so that
     * setCommentText can move it into the prefix view.
     */
    private void addReplyRow(TableLayout replyTable, JSONObject reply) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.v2response_table_row, null);
        TextView contentView = (TextView) view.findViewById(R.id.response_row_content);
        TextView prefixView = (TextView) view.findViewById(R.id.response_row_prefix);

        try {
            // The split in setCommentText needs a full-width colon in the reply text. Without one,
            // the whole string, font tag included, shows as plain text.
            this.setCommentText(contentView, prefixView, new StringBuilder("<font color='#29aecb'>").append(reply.getString("name")).append("</font>")
                    .append(reply.getString("comment")).toString());
            // Same "foxeaid:rootid" tag format as top-level rows.
            view.setTag(new StringBuilder(String.valueOf(reply.getString("foxeaid"))).append(":").append(reply.getString("rootid")).toString());
            String name = reply.getString("name");
            view.setOnClickListener(new ReplyToNameClickListener(this, replyTable, name));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        replyTable.addView(view);
    }

    // Moves an HTML name prefix into prefixView and replaces [smiley] codes with images.
    private void setCommentText(TextView contentView, TextView prefixView, String comment) {
        // The text is split only when it has a closing font tag and a full-width colon. The prefix
        // keeps the colon: "<font…>N</font>：hi" puts "N：" in prefixView and "hi" in contentView.
        if (-1 != comment.indexOf("</font>")) {
            int inddex = comment.indexOf("：");
            if (-1 != inddex) {
                prefixView.setText(Html.fromHtml(comment.substring(0, inddex + 1)));
                comment = comment.substring(inddex + 1);
            }
        }

        SpannableString content = new SpannableString(comment);
        // Matches bracketed codes with no brackets inside, such as "[smile]". Each match is looked
        // up in SmileyLoader.smileyMap to find a file name under the smileys asset folder.
        Pattern pattern = Pattern.compile("\\[[^\\[\\]]+\\]");
        Matcher matcher = pattern.matcher(comment);

        while (matcher.find()) {
            try {
                // A code that is not in the map appends "null" to the path. Opening that asset
                // throws IOException, which is logged, and the code stays as text.
                InputStream avatarStream = this.getActivity().getApplicationContext().getAssets().open(new StringBuilder("smileys").append(File.separator).append(SmileyLoader.smileyMap.get(matcher.group())).toString());
                if (avatarStream != null) {
                    Bitmap bitmap = BitmapFactory.decodeStream(avatarStream);
                    avatarStream.close();
                    // Each smiley is scaled to a CommonUtil.smallIconSize square, whatever the
                    // size of the asset.
                    bitmap = Bitmap.createScaledBitmap(bitmap, CommonUtil.smallIconSize, CommonUtil.smallIconSize, true);
                    ImageSpan span = new ImageSpan(this.getActivity().getApplicationContext(), bitmap);
                    // The image span covers exactly the bracketed code, so the code text is drawn
                    // as the picture.
                    content.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (IOException e) {
                Log.e("sms", "Failed to loaded content " + matcher.group(), e);
            }
        }

        contentView.setText(content);
    }

    /**
     * Sends the composed comment and, without waiting for the reply, shows it at once as a local
     * row built in the server's row shape.
     */
    final void sendComment() {
        CommonUtil.hideKeyboard(this.commentInput);

        // Closing the board also restores the plain emotion icon, matching the hidden keyboard.
        if (this.emotionBoard.getVisibility() == View.VISIBLE) {
            this.emotionBoard.setVisibility(View.GONE);
            this.emotionButton.setImageResource(R.drawable.emotion);
        }

        // replyPrefix goes in front of the typed text. The result is never null here, so only an
        // empty composition fails the check and gets the empty-content toast.
        String comment = new StringBuilder(String.valueOf(this.replyPrefix)).append(this.commentInput.getText().toString()).toString();
        if (comment != null && comment.length() > 0) {
            try {
                // The comment is URL-encoded as UTF-8. The root ids decide which comment the
                // server treats as the target; "0" means top level.
                RewardRequest.get(String.format(
                        "http://api.example/app/v2comment_add_plus?id=%s&foxeaid=%s&imei=%s&content=%s&rootfoxeaid=%s&rootcommentid=%s", this.thumb.id, LoginCache.getAccountId(),
                        CommonUtil.getDeviceId2(), URLEncoder.encode(comment, "UTF-8"), this.rootFoxeaId, this.rootCommentId), new PostSuccessCallback(this));
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, no request is sent, but the local row below is still added.
                e.printStackTrace();
            }

            // The local row uses the same keys as server comments: the name comes from
            // LoginCache.getUserId, the gender from getUserType, and the time is the current
            // device time.
            JSONObject result = new JSONObject();

            try {
                result.put("head_url", LoginCache.getAvatarUrl());
                result.put("name", LoginCache.getUserId());
                result.put("gender", LoginCache.getUserType());
                result.put("campus", LoginCache.getSchoolName());
                result.put("time", CommonUtil.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
                result.put("comment", comment);
                result.put("foxeaid", LoginCache.getAccountId());
                // rootid "0" gives the local row the tag "account:0" whatever the actual reply
                // target is.
                result.put("rootid", "0");

                // Without a reply target the text becomes a new top-level comment.
                if (this.replyTable == null) {
                    result.put("response", new JSONArray());
                    this.addCommentRow(result);
                } else {
                    // The reply bar is shown when a reply is added to a comment whose bar is still
                    // gone.
                    if (this.replyBar != null && this.replyBar.getVisibility() == View.GONE) {
                        this.replyBar.setVisibility(View.VISIBLE);
                    }

                    this.addReplyRow(this.replyTable, result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this.getActivity().getApplicationContext(), "别闹，内容不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}
