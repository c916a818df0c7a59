/*
 * Shows the detail page of an errand the current user has claimed: its header, payment, status,
 * visitor and comment lists, and a comment box with a smiley board. onCreateView binds the views
 * and fills them from the Errand given by setErrand or restored from saved state. It closes the
 * errand locally if its deadline has passed and starts requests, passing this fragment to the
 * listener objects that handle them. addComment and addReply build inflated rows, and both use
 * setCommentText to split off the author prefix and turn bracketed smiley codes into images.
 * sendComment posts the typed text and shows it at once, either as a top-level comment or as a
 * reply depending on replyTable.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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
import android.widget.LinearLayout;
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
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class ErrandClaimedFragment extends Fragment
{

    /**
     * Builds one reply row from a JSON object with name, comment, foxeaid and rootid and appends
     * it to the given table; a missing key stops the filling, but the inflated row is still added.
     */
    private void addReply(TableLayout tl, JSONObject reply)
    {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.v2response_table_row, null);
        TextView content = (TextView)v.findViewById(R.id.response_row_content);
        TextView prefixContent = (TextView)v.findViewById(R.id.response_row_prefix);
        try {
            // The author name is HTML-escaped and coloured, and the raw comment follows it;
            // setCommentText splits this at the first full-width colon, and without such a colon
            // the whole string, tags included, ends up in the content view as plain text.
            String rc = (new StringBuilder("<font color='#29aecb'>")).append(TextUtils.htmlEncode(reply.getString("name"))).append("</font>").append(reply.getString("comment")).toString();
            setCommentText(content, prefixContent, rc);
            // The tag joins account id and root comment id with a colon, e.g. "42:0" for a reply
            // echoed locally by sendComment, which always uses rootid "0".
            v.setTag((new StringBuilder(String.valueOf(reply.getString("foxeaid")))).append(":").append(reply.getString("rootid")).toString());
            String name = reply.getString("name");
            // The listener receives the table this row belongs to and the author name of the row.
            v.setOnClickListener(new ReplyToClickListener(this, tl, name));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        tl.addView(v);
    }

    // Puts the "name：" part into the prefix view and renders [smiley] codes as images
    private void setCommentText(TextView content, TextView p, String comment)
    {
        int index;
        // Only text containing a closing font tag, as addReply builds it, is split; other text
        // goes whole into the content view and the prefix view is left untouched.
        if(-1 != comment.indexOf("</font>"))
        {
            index = comment.indexOf("\uFF1A");
            if(-1 != index)
            {
                // index + 1 keeps the colon with the prefix, and Html.fromHtml renders the colour
                // tag there.
                p.setText(Html.fromHtml(comment.substring(0, index + 1)));
                comment = comment.substring(index + 1);
            }
        }
        SpannableString spannable = new SpannableString(comment);
        // Matches bracketed runs without inner brackets, e.g. "hi[ab][c]" yields "[ab]" and "[c]";
        // the match offsets index the same string the spannable wraps, so each span lands exactly
        // on its code.
        Pattern pattern = Pattern.compile("\\[[^\\[\\]]+\\]");
        Matcher matcher = pattern.matcher(comment);
        InputStream istr;
        while(matcher.find())
        {
            try
            {
                // The code is looked up in SmileyLoader.smileyMap to get a file name under the
                // smileys assets folder; a code missing from the map appends "null" to the path,
                // the open throws IOException, and the code stays as plain text after logging.
                istr = getActivity().getApplicationContext().getAssets().open((new StringBuilder("smileys")).append(File.separator).append(SmileyLoader.smileyMap.get(matcher.group())).toString());
                if(istr != null)
                {
                    Bitmap decoded = BitmapFactory.decodeStream(istr);
                    istr.close();
                    // Every smiley is scaled to a CommonUtil.smallIconSize square, whatever the
                    // asset's own size.
                    Bitmap bitmapOrg = Bitmap.createScaledBitmap(decoded, CommonUtil.smallIconSize,
                            CommonUtil.smallIconSize, true);
                    ImageSpan span = new ImageSpan(getActivity().getApplicationContext(), bitmapOrg);
                    spannable.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (IOException e)
            {
                Log.e("sms", "Failed to loaded content " + matcher.group(), e);
            }
        }
        content.setText(spannable);
    }

    /**
     * Shows the errand owner's profile card in a dialog, with up to three badges chosen from the
     * flags bit mask and the current score.
     */
    final void showImpressionDialog()
    {
        int count = 0;
        AlertDialog alertdialog = (new AlertDialog.Builder(getActivity())).create();
        alertdialog.setCanceledOnTouchOutside(true);
        // show() runs before setContentView on the window, so the dialog's window exists when its
        // content is replaced by the custom layout.
        alertdialog.show();
        Window window = alertdialog.getWindow();
        window.setContentView(R.layout.impression_dg);
        ImageView imageview = (ImageView)window.findViewById(R.id.impression_head);
        ImageLoader.getInstance().displayImage(errand.headUrl, imageview);
        TextView textview = (TextView)window.findViewById(R.id.impression_name);
        ImageView imageview1 = (ImageView)window.findViewById(R.id.impression_gender);
        TextView textview1 = (TextView)window.findViewById(R.id.impression_campus);
        TextView textview2 = (TextView)window.findViewById(R.id.impression_score);
        // The head image side is 80% of the screen width plus 10 px, e.g. a width of 1080 gives 10
        // + 8640 / 10 = 874.
        int i = 10 + (8 * CommonUtil.getScreenWidth()) / 10;
        imageview.setLayoutParams(new LinearLayout.LayoutParams(i, i));
        textview.setText(errand.name);
        textview1.setText(errand.campus);
        if("1".equals(errand.gender))
            imageview1.setImageResource(R.drawable.v2male);
        else
            imageview1.setImageResource(R.drawable.v2female);
        ImageView aimageview[] = {
            (ImageView)window.findViewById(R.id.impression_pic1), (ImageView)window.findViewById(R.id.impression_pic2), (ImageView)window.findViewById(R.id.impression_pic3)
        };
        // Each entry is a single bit matched by index to the drawable in ids, so both arrays must
        // keep the same length and order.
        int icons[] = {
            1, 2, 4, 8, 16, 32, 64, 128, 256, 512,
            1024, 2048, 4096
        };
        int ids[] = {
            R.drawable.g1, R.drawable.g2, R.drawable.g3, R.drawable.g4, R.drawable.g5, R.drawable.ep1, R.drawable.ep2, R.drawable.ep3, R.drawable.ep4, R.drawable.ec1,
            R.drawable.ec2, R.drawable.ec3, R.drawable.ec4
        };
        // Fill the slots in order with the badges whose bits are set in flags
        for(int k = 0; k < icons.length; k++)
        {
            // Bits are scanned from low to high and only the first three set bits get a slot; e.g.
            // flags 37 (1 + 4 + 32) fills g1, g3 and ep1, while slots without a match keep their
            // layout image.
            if(icons[k] == (icons[k] & flags) && count < aimageview.length)
            {
                aimageview[count].setImageResource(ids[k]);
                count++;
            }
        }
        // Concatenating the float shows e.g. "5.0" for the default score set in onCreateView.
        textview2.setText("" + score);
    }

    /**
     * Must run before the view is created unless the fragment is restored from saved state, since
     * onCreateView reads errand at once; adapter may be null and is only used to refresh the list
     * after status changes.
     */
    public final void setErrand(Errand errand, MessageThumbAdapter adapter)
    {
        this.errand = errand;
        this.adapter = adapter;
    }

    /**
     * Gives up the claim: hides the more and done controls, sends the cancel request, and resets
     * the local errand to status "1" with isMeClaimed "0", so the list shows it as newly
     * published.
     */
    public final void republish(String reason)
    {
        moreButton.setVisibility(View.GONE);
        doneParentItem.setVisibility(View.GONE);
        RewardRequest.get(String.format("http://api.example/app/do_new_claim_cancel?foxeaid=%s&id=%s&timestamp=%s",
                LoginCache.getAccountId(), errand.id, Long.valueOf((new Date()).getTime())), null);
        errand.statusText = "\u65b0\u53d1\u5e03";
        errand.status = "1";
        statusIcon.setImageResource(R.drawable.status1);
        errand.isMeClaimed = "0";
        // The shared counter is decremented but never goes below zero.
        if(CommonUtil.counter > 0)
            CommonUtil.counter--;
        if(adapter != null)
            adapter.notifyDataSetChanged();
        // A null reason cancels without feedback; otherwise the reason is URL-encoded and sent as
        // feedback of type "3".
        if(reason != null)
        {
            try
            {
                RewardRequest.post(String.format("http://api.example/app/feedback?foxeaid=%s&id=%s&content=%s&type=%s",
                        LoginCache.getAccountId(), errand.id, URLEncoder.encode(reason, "UTF-8"), "3"), null);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a top-level comment row, its replies first, then author, time and text, and appends
     * it to commentsTable.
     */
    final void addComment(JSONObject json)
    {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.v2comment_table_row, null);
        ImageView head = (ImageView)v.findViewById(R.id.v2comment_row_head);
        TextView name = (TextView)v.findViewById(R.id.v2comment_row_name);
        ImageView gender = (ImageView)v.findViewById(R.id.v2comment_row_gender);
        TextView campus = (TextView)v.findViewById(R.id.v2comment_row_campus);
        TextView time = (TextView)v.findViewById(R.id.v2comment_row_time);
        TextView content = (TextView)v.findViewById(R.id.v2comment_row_content);
        TextView prefixContent = (TextView)v.findViewById(R.id.v2comment_row_content_prefix);
        TableLayout tl = (TableLayout)v.findViewById(R.id.v2comment_row_table);
        View divider = v.findViewById(R.id.v2comment_row_gap_line);
        // Layer type 1 is LAYER_TYPE_SOFTWARE, so the divider is drawn in software.
        divider.setLayerType(1, null);
        try
        {
            JSONArray jsonArray = json.getJSONArray("response");
            // The divider between the comment and its replies appears only when there is at least
            // one reply.
            if(jsonArray.length() > 0)
            {
                divider.setVisibility(View.VISIBLE);
            }
            for(int i = 0; i < jsonArray.length(); i++)
            {
                addReply(tl, jsonArray.getJSONObject(i));
            }
            // Uses the same "foxeaid:rootid" tag format as reply rows.
            v.setTag((new StringBuilder(String.valueOf(json.getString("foxeaid")))).append(":").append(json.getString("rootid")).toString());
            ImageLoader.getInstance().displayImage(json.getString("head_url"), head);
            name.setText(json.getString("name"));
            campus.setText(json.getString("campus"));
            // The time must match "yyyy-MM-dd HH:mm:ss"; a ParseException here skips gender and
            // content, but the row is still added.
            java.util.Date date = dateFormat.parse(json.getString("time"));
            long published = date.getTime() / 1000L;
            long now = (new Date()).getTime() / 1000L;
            // The age in whole seconds picks the unit: under 60 a fixed text, under 3600 minutes,
            // under 0x15180 (86400, one day) hours, otherwise month and day, e.g. 7300 s gives
            // 7300 / 3600 = 2 hours; a future time gives a negative age and falls into the first
            // branch.
            long later = now - published;
            String created;
            if(later < 60L)
                created = "\u521A\u521A";
            else
            if(later < 3600L)
                created = (new StringBuilder(String.valueOf(later / 60L))).append("\u5206\u949F\u524D").toString();
            else
            if(later < 0x15180L)
                created = (new StringBuilder(String.valueOf(later / 3600L))).append("\u5C0F\u65F6\u524D").toString();
            else
                created = (new StringBuilder(String.valueOf(1 + date.getMonth()))).append("\u6708").append(date.getDate()).append("\u65E5").toString();

            time.setText(created);
            if("1".equals(json.getString("gender")))
                gender.setImageResource(R.drawable.v2male);
            else
                gender.setImageResource(R.drawable.v2female);
            String comment = json.getString("comment");
            setCommentText(content, prefixContent, comment);
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        catch(ParseException parseexception)
        {
            parseexception.printStackTrace();
        }
        // The click listener is attached even when filling from JSON failed, and it receives the
        // reply table, the divider and the name view.
        v.setOnClickListener(new ReplyClickListener3(this, tl, divider, name));
        commentsTable.addView(v);
    }

    /**
     * Offers ways to contact the errand's publisher to logged-in users only; anyone else gets a
     * short toast and no dialog.
     */
    final void showContactDialog()
    {
        if(!LoginCache.isLoggedIn())
        {
            Toast.makeText(getActivity().getApplicationContext(), "\u8bf7\u5148\u767b\u5f55", Toast.LENGTH_SHORT).show();
        } else
        {
            AlertDialog alertdialog = (new AlertDialog.Builder(getActivity())).create();
            alertdialog.setCanceledOnTouchOutside(true);
            alertdialog.show();
            Window window = alertdialog.getWindow();
            window.setContentView(R.layout.connect_dg);
            TextView textview = (TextView)window.findViewById(R.id.connect_dg_tips);
            View view = window.findViewById(R.id.connect_dg_im);
            View view1 = window.findViewById(R.id.connect_dg_phone);
            View view2 = window.findViewById(R.id.connect_dg_sms);
            // The tip text is a fixed label followed by errand.phone.
            textview.setText((new StringBuilder("\u53D1\u5355\u540C\u5B66\u7535\u8BDD:")).append(errand.phone).toString());
            // Each of the three option handlers receives the dialog itself.
            view1.setOnClickListener(new CallPhoneClickListener3(this, alertdialog));
            view2.setOnClickListener(new SendSmsClickListener3(this, alertdialog));
            view.setOnClickListener(new ChatWithBuyerClickListener(this, alertdialog));
        }
    }

    /**
     * Shows a delivery-confirmation dialog with a confirm view and a cancel view; the confirm
     * action itself is in ConfirmDeliveryClickListener.
     */
    final void showWarnDialog()
    {
        AlertDialog alertdialog = (new AlertDialog.Builder(getActivity())).create();
        alertdialog.show();
        alertdialog.setCanceledOnTouchOutside(true);
        Window window = alertdialog.getWindow();
        window.setContentView(R.layout.warn_dg);
        View view = window.findViewById(R.id.warn_dg_offline);
        View view1 = window.findViewById(R.id.warn_dg_cancel);
        TextView textview = (TextView)window.findViewById(R.id.warn_dg_online_tips);
        TextView textview1 = (TextView)window.findViewById(R.id.warn_dg_offline_tips);
        TextView textview2 = (TextView)window.findViewById(R.id.warn_dg_cancel_tips);
        textview.setText("\u8be5\u4efb\u52a1\u4e3a\u7ebf\u4e0a\u652f\u4ed8\uff0c24\u5c0f\u65f6\u5185\u62a5\u916c\u5230\u60a8\u8d26\u6237\n\u4eb2\uff0c\u786e\u5b9a\u4ea4\u4ed8\u9001\u8fbe\uff1f");
        textview1.setText("\u786e\u5b9a");
        textview2.setText("\u53d6\u6d88");
        view.setOnClickListener(new ConfirmDeliveryClickListener(this, alertdialog));
        view1.setOnClickListener(new DismissDialogClickListener3(this, alertdialog));
    }

    final void sendComment()
    {
        CommonUtil.hideKeyboard(commentInput);
        // 0 is View.VISIBLE, so an open smiley board is closed and its button icon reset before
        // sending.
        if(0 == emotionBoard.getVisibility())
        {
            emotionBoard.setVisibility(View.GONE);
            emotionButton.setImageResource(R.drawable.emotion);
        }
        // Empty input shows a toast and sends nothing.
        if(commentInput.getText().toString() != null && commentInput.getText().toString().length() > 0)
        {
            // replyPrefix (empty by default) goes before the typed text, and rootFoxeaId and
            // rootCommentId tell the server which comment is answered; by default these are the
            // errand's publisher and "0".
            String comment = (new StringBuilder(String.valueOf(replyPrefix))).append(commentInput.getText().toString()).toString();
            try
            {
                String encodedComment = URLEncoder.encode(comment, "UTF-8");
                String url3 = String.format("http://api.example/app/v2comment_add_plus?id=%s&foxeaid=%s&imei=%s&content=%s&rootfoxeaid=%s&rootcommentid=%s",
                    errand.id, LoginCache.getAccountId(), CommonUtil.getDeviceId2(), encodedComment, rootFoxeaId, rootCommentId
                );
                // PublishSuccessCallback2 handles the response; the local echo below is added
                // whatever the result, and also when encoding failed and no request was sent.
                RewardRequest.get(url3, new PublishSuccessCallback2(this));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Show the new comment at once, without waiting for the server
            JSONObject comment2 = new JSONObject();
            try {
                comment2.put("head_url", LoginCache.getAvatarUrl());
                comment2.put("name", LoginCache.getUserId());
                comment2.put("gender", LoginCache.getUserType());
                comment2.put("campus", LoginCache.getSchoolName());
                // Formatted in the same pattern addComment parses, so the echo shows the text for
                // an age under a minute.
                comment2.put("time", CommonUtil.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
                comment2.put("comment", comment);
                comment2.put("foxeaid", LoginCache.getAccountId());
                comment2.put("rootid", "0");
                // A null replyTable means a new top-level comment, which needs an empty response
                // array because addComment reads getJSONArray("response").
                if(null == replyTable)
                {
                    comment2.put("response", new JSONArray());
                    addComment(comment2);
                } else
                {
                    // 8 is View.GONE; a hidden reply hint is revealed when the table gets a local
                    // reply.
                    if(null != replyHint && 8 == replyHint.getVisibility())
                        replyHint.setVisibility(View.VISIBLE);
                    addReply(replyTable, comment2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else
        {
            Toast.makeText(getActivity().getApplicationContext(), "\u522b\u95f9\uff0c\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        rootView = layoutinflater.inflate(R.layout.frag_mecla_errands_detail, viewgroup, false);
        // An Errand saved under "thumb" by onSaveInstanceState takes precedence over the one given
        // by setErrand.
        if(null != bundle)
        {
            android.os.Parcelable parcelable = bundle.getParcelable("thumb");
            errand = (Errand)parcelable;
        }
        backButton = (ImageView)rootView.findViewById(R.id.mecla_errands_detail_back);
        headImage = (ImageView)rootView.findViewById(R.id.mecla_errandsdetail_thumb_head);
        nameText = (TextView)rootView.findViewById(R.id.mecla_errandsdetail_thumb_name);
        timeText = (TextView)rootView.findViewById(R.id.mecla_errandsdetail_thumb_time);
        genderIcon = (ImageView)rootView.findViewById(R.id.mecla_errandsdetail_thumb_gender);
        campusText = (TextView)rootView.findViewById(R.id.mecla_errandsdetail_thumb_campus);
        typeIcon = (ImageView)rootView.findViewById(R.id.mecla_errandsdetail_thumb_type);
        contentText = (TextView)rootView.findViewById(R.id.mecla_errandsdetail_thumb_content);
        commentInput = (ImageEditText)rootView.findViewById(R.id.mecla_errands_detail_comment_input);
        emotionButton = (ImageView)rootView.findViewById(R.id.mecla_errands_detail_emotion);
        emotionBoard = (GridView)rootView.findViewById(R.id.mecla_errands_detail_emotion_board);
        submitButton = (Button)rootView.findViewById(R.id.mecla_errands_detail_submit);
        connectionText = (TextView)rootView.findViewById(R.id.mecla_errandsdetail_connection_desc);
        // The visitor list request below asks for page 1 with 20 records.
        pageNo = 1;
        pageSize = 20;
        visitorRow = (TableRow)rootView.findViewById(R.id.mecla_errandsdetail_visitor_row);
        commentsTable = (TableLayout)rootView.findViewById(R.id.mecla_errandsdetail_comments);
        bottomBar = rootView.findViewById(R.id.mecla_errands_detail_bottom);
        secondBottomBar = rootView.findViewById(R.id.mecla_errands_detail_bottom2);
        earnItem = rootView.findViewById(R.id.mecla_errands_detail_earn_item);
        docommentItem = rootView.findViewById(R.id.mecla_errands_detail_docomment_item);
        doneItem = rootView.findViewById(R.id.mecla_errands_detail_done_item);
        doneParentItem = rootView.findViewById(R.id.mecla_errands_detail_done_parent_item);
        doneText = (TextView)rootView.findViewById(R.id.mecla_errands_detail_done);
        menuView = rootView.findViewById(R.id.mecla_errandsdetail_menu);
        moreButton = (ImageView)rootView.findViewById(R.id.mecla_errands_detail_more);
        menuCancel = rootView.findViewById(R.id.mecla_errandsdetail_menu_cancel);
        menuFeedback = rootView.findViewById(R.id.mecla_errandsdetail_menu_feedback);
        payTypeIcon = (ImageView)rootView.findViewById(R.id.mecla_errandsdetail_thumb_paytype);
        payTypeText = (TextView)rootView.findViewById(R.id.mecla_errandsdetail_thumb_paytypedesc);
        statusIcon = (ImageView)rootView.findViewById(R.id.mecla_errandsdetail_thumb_status);
        destinationText = (TextView)rootView.findViewById(R.id.mecla_errandsdetail_thumb_destinationdesc);
        attachItem = rootView.findViewById(R.id.mecla_errandsdetail_thumb_attach_item);
        attachText = (TextView)rootView.findViewById(R.id.mecla_errandsdetail_thumb_attachdesc);
        connectionItem = rootView.findViewById(R.id.mecla_errandsdetail_connection_item);
        connectionDivider = rootView.findViewById(R.id.mecla_errandsdetail_connection_item_divider);
        // These state fields are reset every time the view is created.
        destroyed = false;
        iconSizePx = CommonUtil.dpToPx(getActivity(), 32F);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        replyPrefix = "";
        loaded = false;
        flags = 0;
        score = 5F;
        evaluable = false;
        layoutListener = new KeyboardLayoutListener4(this);
        // The listener is kept in a field so onDestroyView can remove the same instance.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        String url = String.format("http://api.example/app/real_time_info?id=%s&foxeaid=%s&timestamp=%s",
            errand.id, LoginCache.getAccountId(), "" + (new Date()).getTime()
        );
        RewardRequest.get(url, new OrderStatusResponseListener(this));
        // Each set bit of the service flags adds a note to the label
        int servAttr = Integer.parseInt(errand.attach);
        if(0 == servAttr)
        {
            attachItem.setVisibility(View.GONE);
        } else
        {
            String label = "\u5907\u6CE8 ";
            if((servAttr & 1) == 1)
                label = (new StringBuilder(String.valueOf(label))).append("\u9001\u5230\u5bbf\u820d ").toString();
            if((servAttr & 2) == 2)
                label = (new StringBuilder(String.valueOf(label))).append("\u4EE3\u4E3A\u4FDD\u7BA1 ").toString();
            if((servAttr & 4) == 4)
                label = (new StringBuilder(String.valueOf(label))).append("\u8D85\u8FC7\u5341\u65A4 ").toString();
            attachText.setText(label);
        }
        // The default reply target is the errand's publisher with root comment "0", used by
        // sendComment until it is changed.
        rootFoxeaId = errand.foxeaId;
        rootCommentId = "0";
        payTypeIcon.setImageResource(R.drawable.online);
        String bonusText = (new StringBuilder("\u5DF2\u5728\u7EBF\u652F\u4ED8\u62A5\u916C ")).append(errand.reward).append("\u5143").toString();
        payTypeText.setText(bonusText);
        // Status "6" hides the contact row and its divider; other statuses show the publisher's
        // phone.
        if("6".equals(errand.status))
        {
            connectionItem.setVisibility(View.GONE);
            connectionDivider.setVisibility(View.GONE);
        } else
        {
            connectionText.setText((new StringBuilder("\u8054\u7CFB\u53D1\u5355\u8005")).append(errand.phone).toString());
        }
        ImageLoader.getInstance().displayImage(errand.headUrl, headImage);
        nameText.setText(errand.name);
        campusText.setText(errand.campus);
        // Only type "5" changes the type icon; other types keep the layout image.
        if("5".equals(errand.type))
            typeIcon.setImageResource(R.drawable.v2type5);
        try
        {
            // Same age formatting as in addComment, applied to publishTime.
            java.util.Date date = dateFormat.parse(errand.publishTime);
            long published = date.getTime() / 1000L;
            long now = (new Date()).getTime() / 1000L;
            long later = now - published;
            String created;
            if(later < 60L)
                created = "\u521A\u521A";
            else
            if(later < 3600L)
                created = (new StringBuilder(String.valueOf(later / 60L))).append("\u5206\u949F\u524D").toString();
            else
            if(later < 0x15180L)
                created = (new StringBuilder(String.valueOf(later / 3600L))).append("\u5C0F\u65F6\u524D").toString();
            else
                created = (new StringBuilder(String.valueOf(1 + date.getMonth()))).append("\u6708").append(date.getDate()).append("\u65E5").toString();
            timeText.setText(created);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if("1".equals(errand.gender))
            genderIcon.setImageResource(R.drawable.v2male);
        else
            genderIcon.setImageResource(R.drawable.v2female);

        // Close the order once its expire time has passed
        try
        {
            // deadline must parse with dateFormat, and a ParseException leaves the status
            // unchanged; this runs before the status icon and bottom bar choices below, so they
            // already see status "6" when it applies.
            java.util.Date d = dateFormat.parse(errand.deadline);
            long closingTime = d.getTime() / 1000L;
            long now = (new Date()).getTime() / 1000L;
            if(closingTime < now)
                if("2".equals(errand.status) || "3".equals(errand.status))
                {
                    errand.statusText = "\u5DF2\u7ED3\u5355";
                    errand.status = "6";
                    if(adapter != null)
                        adapter.notifyDataSetChanged();
                    RewardRequest.get(String.format("http://api.example/app/do_evaluation?foxeaid=%s&id=%s&timestamp=%s&score=%d",
                        "3", errand.id, Long.valueOf((new Date()).getTime()), Integer.valueOf(5)
                    ), null);
                }
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        // Statuses not listed, such as "1", keep the layout's default icon.
        if("2".equals(errand.status))
            statusIcon.setImageResource(R.drawable.status2);
        else
        if("3".equals(errand.status))
            statusIcon.setImageResource(R.drawable.status3);
        else
        if("6".equals(errand.status))
            statusIcon.setImageResource(R.drawable.status6);
        else
        if("4".equals(errand.status))
            statusIcon.setImageResource(R.drawable.status4);
        String s = "";
        // The location is shown only when it has more than one character; otherwise the
        // destination text is the fixed prefix alone.
        if(errand.location != null && errand.location.length() > 1)
            s = errand.location;
        contentText.setText(errand.content);
        destinationText.setText((new StringBuilder("\u9001\u5230 ")).append(s).toString());
        // Statuses "2" and "3" swap the normal bottom bar for the second one.
        if("2".equals(errand.status) || "3".equals(errand.status))
        {
            secondBottomBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
        }
        docommentItem.setOnClickListener(new HideInputClickListener2(this));
        connectionText.setOnClickListener(new ReloadClickListener3(this));
        earnItem.setOnClickListener(new ChatClickListener(this));
        campusText.setOnClickListener(new ResetInputClickListener2(this));
        nameText.setOnClickListener(new ResetCommentInputClickListener(this));
        contentText.setOnClickListener(new ResetCommentInputAltClickListener(this));
        String url2 = String.format("http://api.example/app/read_record?id=%s&foxeaid=%s",
            errand.id, LoginCache.getAccountId()
        );
        // The read record request has no callback, so its response is ignored.
        RewardRequest.get(url2, null);
        commentInput.setOnTouchListener(new EmotionPanelTouchListener2(this));
        emotionButton.setOnClickListener(new EmotionToggleListener2(this));
        emotionBoard.setAdapter(new SmileyAdapter(getActivity()));
        emotionBoard.setOnItemClickListener(new SmileyItemClickListener2(this));
        submitButton.setOnClickListener(new ResetReplyClickListener3(this));
        backButton.setOnClickListener(new BackClickListener9(this));
        // The cancel menu entry stays only for status "2"; for other statuses the done entry is
        // shown only if the status is "3", the id is not in CommonUtil.cacheMap, and evaluable is
        // true.
        if(!"2".equals(errand.status))
        {
            menuCancel.setVisibility(View.GONE);
            if(!"3".equals(errand.status) || CommonUtil.cacheMap.containsKey(errand.id) || !evaluable)
                doneParentItem.setVisibility(View.GONE);
            else
            {
                doneItem.setBackgroundResource(R.drawable.publishbtn);
                doneText.setText("\u53EF\u8BC4\u4EF7\u540C\u5B66");
            }
        }
        moreButton.setOnClickListener(new ToggleVisibilityClickListener2(this));
        menuCancel.setOnClickListener(new OpenReviewClickListener(this));
        doneItem.setOnClickListener(new FeedbackposClickListener(this));
        menuFeedback.setOnClickListener(new OpenClaimClickListener(this));
        headImage.setOnClickListener(new RefreshClickListener6(this));
        // HeadImagesCallback2 receives the first visitor page and CommentsLoadCallback the comment
        // list; both get this fragment.
        String url1 = String.format("http://api.example/app/read_record_list?id=%s&pageno=%d&numperpage=%d",
            errand.id, Integer.valueOf(pageNo), Integer.valueOf(pageSize)
        );
        RewardRequest.get(url1, new HeadImagesCallback2(this));
        String url3 = String.format("http://api.example/app/v2comment_list_plus?id=%s&timestamp=%s",
            errand.id, "" + (new Date()).getTime()
        );
        RewardRequest.get(url3, new CommentsLoadCallback(this));
        return rootView;
    }

    @Override
    public final void onDestroyView()
    {
        // removeOnGlobalLayoutListener exists only from API 16, so older versions call the earlier
        // name of the same method.
        if(Build.VERSION.SDK_INT < 16)
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        else
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDestroyView();
    }

    @Override
    public final void onDestroy()
    {
        // Set here when the fragment is destroyed, and reset to false in onCreateView.
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // Stored under the key that onCreateView reads back on restore.
        bundle.putParcelable("thumb", errand);
    }

    View bottomBar;
    private TextView campusText;
    private TableLayout commentsTable;
    ImageEditText commentInput;
    ImageView emotionButton;
    TableRow visitorRow;
    boolean destroyed;
    private View docommentItem;
    /**
     * The errand on display, set by setErrand or restored from state; every request uses its id.
     */
    Errand errand;
    View secondBottomBar;
    private View earnItem;
    View doneParentItem;
    View doneItem;
    ImageView moreButton;
    private TextView nameText;
    private TextView timeText;
    GridView emotionBoard;
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    TextView doneText;
    /**
     * Gates the done entry in onCreateView, together with the status and cacheMap checks.
     */
    boolean evaluable;
    private TextView contentText;
    private ImageView typeIcon;
    String rootFoxeaId;
    MessageThumbAdapter adapter;
    /**
     * Text placed before every sent comment; empty by default.
     */
    String replyPrefix;
    /**
     * Shown by showImpressionDialog; 5 by default.
     */
    float score;
    /**
     * Revealed by sendComment when a local reply is added while it is GONE; may be null.
     */
    View replyHint;
    private ImageView genderIcon;
    String rootCommentId;
    /**
     * Bit mask of badges read by showImpressionDialog; 0 by default, so no badges are set.
     */
    int flags;
    private TextView connectionText;
    private int pageNo;
    private int pageSize;
    /**
     * 32 dp converted to pixels for the current screen.
     */
    int iconSizePx;
    private View connectionDivider;
    private TextView destinationText;
    private View menuCancel;
    /**
     * null sends new text as a top-level comment; otherwise sendComment appends a reply row to
     * this table.
     */
    TableLayout replyTable;
    boolean loaded;
    private TextView attachText;
    private View attachItem;
    private View menuFeedback;
    View menuView;
    private ImageView payTypeIcon;
    private View connectionItem;
    private TextView payTypeText;
    ImageView statusIcon;
    /**
     * Pattern "yyyy-MM-dd HH:mm:ss", used to parse publish, deadline and comment times.
     */
    private SimpleDateFormat dateFormat;
    private ImageView headImage;
    private ImageView backButton;
    private Button submitButton;
    View rootView;
}
