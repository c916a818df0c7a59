/*
 * Shows one Errand item in detail and runs its comment thread. onCreateView fills the header from
 * the item given to setData or restored from saved state, fires the status, read-record,
 * record-list and comment-list requests, and wires the view listeners. addCommentRow and
 * addReplyRow build the thread rows, and setCommentText turns bracketed smiley tags into images.
 * sendComment posts a comment and echoes it locally; replyPrefix, rootFoxeaId, rootCommentId and
 * replyTable hold the current reply target, which the package's listener classes set and reset.
 * The destroyed flag lets late callbacks such as TeachStatusCallback skip their work.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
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
import android.support.v4.app.Fragment;

public final class PunishClaimedFragment extends Fragment {
	/**
	 * Bundle key under which onSaveInstanceState stores teachItem and onCreateView reads it back.
	 */
	private static final String KEY_THUMB = "thumb";
	View menuLayout;
	private ImageView moreButton;
	private View menuFeedback;
	View menuCancel;
	View bottomBar;
	View bottomBar2;
	private View earnItem;
	private View docommentItem;
	View doneItem;
	/**
	 * Set false in onCreateView and true in onDestroy; TeachStatusCallback checks it before
	 * touching teachItem or the adapter.
	 */
	boolean destroyed;
	TableRow visitorRow;
	private TableLayout commentsTable;
	/**
	 * Shared with the callbacks and listeners, which read and change its status fields;
	 * onCreateView dereferences it, so it must be set before the view is created.
	 */
	Errand teachItem;
	MessageThumbAdapter adapter;
	/**
	 * One pattern, used to parse publish times, deadlines and comment times, and matched by the
	 * time string sendComment writes for its local echo.
	 */
	private SimpleDateFormat dateFormat;

	private ImageView backButton;

	private ImageView thumbHead;
	private TextView thumbName;
	private TextView thumbTime;
	private ImageView thumbGender;
	private TextView thumbCampus;
	private TextView thumbContent;
	private ImageView payTypeIcon;
	private TextView payTypeDesc;

	ImageEditText commentInput;
	/**
	 * Null means a new comment becomes a top-level row; non-null means sendComment appends the
	 * reply into this nested table instead.
	 */
	TableLayout replyTable;
	/**
	 * Only touched when it is non-null; sendComment makes it visible before adding a reply.
	 */
	View replyBar;
	ImageView emotionButton;
	GridView emotionBoard;
	private Button submitButton;

	/**
	 * Page 1 of 20 entries, sent with the record-list request in onCreateView.
	 */
	private int pageNo;
	private int pageSize;
	View rootView;

	/**
	 * Text placed before the typed comment. It must not be null, or String.valueOf would prepend
	 * the word "null".
	 */
	String replyPrefix;
	/**
	 * These two ids, with rootCommentId, are sent with each new comment. The defaults are the
	 * item's own foxeaId and "0", which ClearCommentListener3 also restores.
	 */
	String rootFoxeaId;
	String rootCommentId;
	int iconSize;

	/**
	 * Starts false in onCreateView; together with layoutListener it is the state shared with the
	 * global-layout listener registered there.
	 */
	boolean layoutReady;
	ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	/**
	 * Builds one reply line: the sender's name is wrapped in a coloured font tag in front of the
	 * text, so setCommentText can split it off into the prefix view.
	 */
	private void addReplyRow(TableLayout replyTable, JSONObject reply) {
		View row = LayoutInflater.from(getActivity()).inflate(
				R.layout.v2response_table_row, null);
		TextView content = (TextView) row
				.findViewById(R.id.response_row_content);
		TextView prefix = (TextView) row.findViewById(R.id.response_row_prefix);
		try {
			setCommentText(
					content,
					prefix,
					"<font color='#29aecb'>"
							+ reply.getString("name")
							+ "</font>"
							+ reply.getString("comment"));
			// The tag has the form "foxeaid:rootid", for example "42:7", so click handlers can
			// tell which comment a row belongs to.
			row.setTag(new StringBuilder(String.valueOf(reply
					.getString("foxeaid"))).append(":")
					.append(reply.getString("rootid")).toString());
			String name = reply.getString("name");
			row.setOnClickListener(new ReplyStringClickListener(this,
					replyTable, name));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// This runs after the try block, so a reply with a missing JSON field is still added, with
		// only the fields set before the failure.
		replyTable.addView(row);
	}

	// Splits off the coloured name prefix and replaces [smiley] tags with images
	private void setCommentText(TextView contentView, TextView prefixView,
			String comment) {
		// The split happens only when a closing font tag and a full-width colon are both present.
		// For "<font…>Ann</font>：hi", the prefix view gets the HTML up to and including the colon,
		// and the content keeps "hi". Without a colon the whole string stays as content, unparsed.
		if (-1 != comment.indexOf("</font>")) {
			int splitPos = comment.indexOf("：");
			if (-1 != splitPos) {
				prefixView.setText(Html.fromHtml(comment.substring(0,
						splitPos + 1)));
				comment = comment.substring(splitPos + 1);
			}
		}
		SpannableString spannableString = new SpannableString(comment);
		// Matches bracketed tokens that hold no inner brackets, such as "[smile]"; each match is
		// tried as a smiley.
		Pattern pattern = Pattern.compile("\\[[^\\[\\]]+\\]");
		Matcher matcher = pattern.matcher(comment);
		while (matcher.find()) {
			try {
				// The matched tag is looked up in SmileyLoader.smileyMap to get the file name
				// under the assets' smileys folder.
				InputStream is = getActivity().getApplicationContext()
						.getAssets().open("smileys" + File.separator + SmileyLoader.smileyMap.get(matcher.group()));
				if (is != null) {
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					// Each image is scaled to a square of CommonUtil.smallIconSize pixels, so
					// smileys line up with the text regardless of their file size.
					bitmap = Bitmap.createScaledBitmap(bitmap,
							CommonUtil.smallIconSize, CommonUtil.smallIconSize, true);
					// The span covers exactly the tag's characters, which then draw as the image;
					// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from joining the
					// span.
					spannableString.setSpan(new ImageSpan(
							getActivity().getApplicationContext(), bitmap),
							matcher.start(), matcher.end(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} catch (IOException e) {
				// A tag whose asset cannot be opened is only logged and stays visible as plain
				// text; the loop goes on with the next match.
				Log.e("sms", "Failed to loaded content " + matcher.group(), e);
			}
		}
		contentView.setText(spannableString);
	}

	/**
	 * Without a login it only shows a toast. Otherwise it opens a contact dialog with call and SMS
	 * actions and a tip line holding teachItem.phone.
	 */
	final void showPhoneDialog() {
		if (!LoginCache.isLoggedIn()) {
				Toast.makeText(getActivity().getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}

		AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.setCanceledOnTouchOutside(true);
		// The custom layout is set on the window after show(), so it replaces the content the
		// dialog installs when first shown, and the views are looked up from that window.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.connect_dg);
		TextView tips = (TextView) window.findViewById(R.id.connect_dg_tips);
		View call = window.findViewById(R.id.connect_dg_phone);
		View sms = window.findViewById(R.id.connect_dg_sms);
		View im = window.findViewById(R.id.connect_dg_im);
		
		// The IM option in the shared contact layout is hidden here, leaving only call and SMS.
		im.setVisibility(View.GONE);

		tips.setText("发单同学电话:" + teachItem.phone);

		call.setOnClickListener(new CallClick(this, dialog));
		sms.setOnClickListener(new SmsClick(this, dialog));
	}

	/**
	 * Must run before onCreateView, which reads teachItem at once. The adapter may be null; each
	 * use checks it first.
	 */
	public final void setData(Errand errand, MessageThumbAdapter adapter) {
		teachItem = errand;
		this.adapter = adapter;
	}

	/**
	 * Inflates one top-level comment row, fills its nested reply table from the "response" array,
	 * and appends the row to commentsTable.
	 */
	final void addCommentRow(JSONObject rsp) {
		View vRow = LayoutInflater.from(getActivity()).inflate(
				R.layout.v2comment_table_row, null);
		ImageView head = (ImageView) vRow
				.findViewById(R.id.v2comment_row_head);
		TextView name = (TextView) vRow.findViewById(R.id.v2comment_row_name);
		ImageView gender = (ImageView) vRow
				.findViewById(R.id.v2comment_row_gender);
		TextView campus = (TextView) vRow
				.findViewById(R.id.v2comment_row_campus);
		TextView time = (TextView) vRow.findViewById(R.id.v2comment_row_time);
		TextView content = (TextView) vRow
				.findViewById(R.id.v2comment_row_content);
		TextView prefixView = (TextView) vRow
				.findViewById(R.id.v2comment_row_content_prefix);
		TableLayout vTable = (TableLayout) vRow
				.findViewById(R.id.v2comment_row_table);
		View vGapLine = vRow.findViewById(R.id.v2comment_row_gap_line);
		vGapLine.setLayerType(1, null);

		try {
			JSONArray array = rsp.getJSONArray("response");
			// The divider above the nested replies shows only when the array has at least one
			// entry.
			if (array.length() > 0) {
				vGapLine.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < array.length(); ++i) {
				JSONObject obj = array.getJSONObject(i);
				addReplyRow(vTable, obj);
			}
			vRow.setTag(new StringBuilder(String.valueOf(rsp.getString("foxeaid")))
							.append(":").append(rsp.getString("rootid"))
							.toString());
			ImageLoader.getInstance().displayImage(rsp.getString("head_url"),
					head);
			name.setText(rsp.getString("name"));
			campus.setText(rsp.getString("campus"));
			// Times are compared in whole seconds. A time in the future gives a negative interval
			// and falls into the first branch.
			Date date = dateFormat.parse(rsp.getString("time"));
			long msgDate = date.getTime() / 1000;
			long curDate = new Date().getTime() / 1000;
			long interval = curDate - msgDate;
			String timeSpan = "";
			// Worked cases: 45 s gives the "just now" text, 125 s gives 125/60 = 2 minutes, 7300 s
			// gives 7300/3600 = 2 hours; from 86400 s on, the month and day are shown.
			if (interval < 60) {
				timeSpan = "刚刚";
			} else if (interval < 60 * 60) {
				timeSpan = new StringBuilder(String.valueOf(interval / 60))
						.append("分钟前").toString();
			} else if (interval < 24 * 60 * 60) {
				timeSpan = new StringBuilder(String.valueOf(interval / 3600))
						.append("小时前").toString();
			} else {
				// getMonth is zero-based, hence the +1; a comment from 5 March shows as 3 and 5
				// with their month and day suffixes.
				int n1 = date.getMonth() + 1;
				int n2 = date.getDate();
				timeSpan = new StringBuilder(String.valueOf(n1)).append("月")
						.append(n2).append("日").toString();
			}
			time.setText(timeSpan);
			String _gender = rsp.getString("gender");
			// Only the string "1" picks the male icon; any other value, null included, picks the
			// female one.
			if ("1".equals(_gender)) {
				gender.setImageResource(R.drawable.v2male);
			} else {
				gender.setImageResource(R.drawable.v2female);
			}

			setCommentText(content, prefixView, rsp.getString("comment"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The click listener and addView run even after a JSON or parse exception, so a bad entry
		// still adds a partly filled row.
		vRow.setOnClickListener(new ReplyTargetClickListener2(this, vTable,
				vGapLine, name));
		commentsTable.addView(vRow);
	}

	/**
	 * Requires a login. It asks for confirmation before the item is marked delivered, and the OK
	 * button hands the dialog to ClaimFinishListener.
	 */
	final void showClaimDialog() {
		if (!LoginCache.isLoggedIn()) {
				 Toast.makeText(getActivity().getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}

		AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.claim_dg);
		TextView tips = (TextView) window.findViewById(R.id.claim_dg_tips);
		Button ok = (Button) window.findViewById(R.id.claim_dg_ok);
		Button cancel = (Button) window.findViewById(R.id.claim_dg_cancel);
		// Only the exact value "online" picks the first message; any other payType, null included,
		// gets the offline wording.
		if ("online".equals(teachItem.payType)) {
			tips.setText("该任务为线上支付，24小时内报酬到您账户，\n亲，确定交付完成？");
		} else {
			tips.setText("该任务为线下支付, 请确定已当面收到报酬，\n亲，确定交付完成？");
		}

		ok.setOnClickListener(new ClaimFinishListener(this, dialog));
		cancel.setOnClickListener(new DismissDialogListener4(this, dialog));
	}

	/**
	 * Reuses the claim dialog layout with its own text; OK goes to ClaimCancelListener and the
	 * cancel button only dismisses.
	 */
	final void showCancelDialog() {
		if (!LoginCache.isLoggedIn()) {
			 Toast.makeText(getActivity().getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}

		AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.claim_dg);
		TextView tips = (TextView) window.findViewById(R.id.claim_dg_tips);
		Button ok = (Button) window.findViewById(R.id.claim_dg_ok);
		Button cancel = (Button) window.findViewById(R.id.claim_dg_cancel);
		tips.setText("取消将放弃帮助有需要的同学，确定取消？");

		ok.setOnClickListener(new ClaimCancelListener(this, dialog));
		cancel.setOnClickListener(new DismissDialogClickListener4(this, dialog));
	}

	/**
	 * Posts the typed text to the current reply target and adds it to the thread at once, without
	 * waiting for the server's reply.
	 */
	final void sendComment() {
		CommonUtil.hideKeyboard(commentInput);

		// The smiley board is closed along with the keyboard, and the emotion icon is reset to
		// match.
		if (emotionBoard.getVisibility() == View.VISIBLE) {
			emotionBoard.setVisibility(View.GONE);
			emotionButton.setImageResource(R.drawable.emotion);
		}

		// Empty input only shows a toast; nothing is sent and no row is added.
		if (commentInput.getText().toString() == null
				|| commentInput.getText().toString().length() <= 0) {
				 Toast.makeText(getActivity().getApplicationContext(),
				 "别闹，内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		// The prefix set by a reply click goes into both the request and the local row, so both
		// carry the same text.
		String comment = new StringBuilder(String.valueOf(replyPrefix))
				.append(commentInput.getText().toString()).toString();
		try {
			// The comment is URL-encoded as UTF-8, which every Java runtime supports. The two root
			// ids select the item or the comment being answered.
			String url = String
					.format("http://api.campus.example/app/v2comment_add_plus?id=%s&foxeaid=%s&imei=%s&content=%s&rootfoxeaid=%s&rootcommentid=%s",
							teachItem.id,
							LoginCache.getAccountId(),
							CommonUtil.getDeviceId2(),
							URLEncoder.encode(comment, "UTF-8"), rootFoxeaId,
							rootCommentId);
			RewardRequest.get(url, new PublishSuccessCallback3(this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The local echo is built from the login cache in the same JSON shape the server returns,
		// so addCommentRow and addReplyRow can render it.
		JSONObject obj = new JSONObject();
		try {
			obj.put("head_url", LoginCache.getAvatarUrl());
			obj.put("name", LoginCache.getUserId());
			obj.put("gender", LoginCache.getUserType());
			obj.put("campus", LoginCache.getSchoolName());
			
			// Formatted with the same pattern dateFormat parses, so a fresh comment reads back
			// with an interval under 60 s and shows the "just now" text.
			obj.put("time", CommonUtil.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
			
			obj.put("comment", comment);
			obj.put("foxeaid", LoginCache.getAccountId());
			obj.put("rootid", "0");
			// The local echo always gets rootid "0" and an empty reply list when it is a top-level
			// comment.
			if (replyTable == null) {
				obj.put("response", new JSONArray());
				addCommentRow(obj);
			} else {
				if (replyBar != null && replyBar.getVisibility() == View.GONE) {
					replyBar.setVisibility(View.VISIBLE);
				}
				addReplyRow(replyTable, obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_mecla_teach_detail, container, false);

		// A saved item replaces the one given to setData, so the page survives re-creation after
		// setData's value is gone.
		if (savedInstanceState != null) {
			teachItem = savedInstanceState.getParcelable(KEY_THUMB);
		}

		backButton = (ImageView) rootView
				.findViewById(R.id.mecla_teach_detail_back);

		thumbHead = (ImageView) rootView
				.findViewById(R.id.mecla_teachdetail_thumb_head);
		thumbName = (TextView) rootView
				.findViewById(R.id.mecla_teachdetail_thumb_name);
		thumbTime = (TextView) rootView
				.findViewById(R.id.mecla_teachdetail_thumb_time);
		thumbGender = (ImageView) rootView
				.findViewById(R.id.mecla_teachdetail_thumb_gender);
		thumbCampus = (TextView) rootView
				.findViewById(R.id.mecla_teachdetail_thumb_campus);
		thumbContent = (TextView) rootView
				.findViewById(R.id.mecla_teachdetail_thumb_content);
		commentInput = (ImageEditText) rootView
				.findViewById(R.id.mecla_teach_detail_comment_input);
		emotionButton = (ImageView) rootView
				.findViewById(R.id.mecla_teach_detail_emotion);
		emotionBoard = (GridView) rootView
				.findViewById(R.id.mecla_teach_detail_emotion_board);
		submitButton = (Button) rootView
				.findViewById(R.id.mecla_teach_detail_submit);

		pageNo = 1;
		pageSize = 20;
		visitorRow = (TableRow) rootView
				.findViewById(R.id.mecla_teachdetail_visitor_row);
		commentsTable = (TableLayout) rootView
				.findViewById(R.id.mecla_teachdetail_comments);
		bottomBar = rootView.findViewById(R.id.mecla_teach_detail_bottom);

		bottomBar2 = rootView.findViewById(R.id.mecla_teach_detail_bottom2);
		earnItem = rootView.findViewById(R.id.mecla_teach_detail_earn_item);
		docommentItem = rootView
				.findViewById(R.id.mecla_teach_detail_docomment_item);
		rootView.findViewById(R.id.mecla_teach_detail_earn);

		menuLayout = rootView.findViewById(R.id.mecla_teachdetail_menu);
		moreButton = (ImageView) rootView
				.findViewById(R.id.mecla_teach_detail_more);
		menuCancel = rootView.findViewById(R.id.mecla_teachdetail_menu_cancel);
		menuFeedback = rootView
				.findViewById(R.id.mecla_teachdetail_menu_feedback);
		doneItem = rootView.findViewById(R.id.mecla_teach_detail_done_item);

		payTypeIcon = (ImageView) rootView
				.findViewById(R.id.mecla_teachdetail_thumb_paytype);
		payTypeDesc = (TextView) rootView
				.findViewById(R.id.mecla_teachdetail_thumb_paytypedesc);

		destroyed = false;

		// 32 dp converted to pixels for the current screen density.
		iconSize = CommonUtil.dpToPx(getActivity(), 32.0f);

		// Must be created here, before the publish-time and deadline parsing below in this method
		// uses it.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		replyPrefix = "";

		layoutReady = false;
		// Registered on rootView's tree; onDestroyView removes the same instance, so the field
		// must not be replaced in between.
		layoutListener = new KeyboardLayoutListener5(this);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				layoutListener);

		// TeachStatusCallback later updates teachItem's status fields from this response. The
		// visibility choices below use the status known now and are not redone.
		String url = String.format(
				"http://api.campus.example/app/real_time_info?id=%s&foxeaid=%s&timestamp=%s",
				teachItem.id, LoginCache.getAccountId(), "" + (new Date()).getTime());
		RewardRequest.get(url, new TeachStatusCallback(this));

		rootFoxeaId = teachItem.foxeaId;
		rootCommentId = "0";
		ImageLoader.getInstance().displayImage(teachItem.headUrl, thumbHead);
		thumbName.setText(teachItem.name);
		thumbCampus.setText(teachItem.campus);

		// Only "offline" picks the offline icon and text; any other payType shows the online
		// variant.
		if ("offline".equals(teachItem.payType)) {
			payTypeIcon.setImageResource(R.drawable.offline);
			payTypeDesc.setText("货到支付报酬 " + teachItem.reward + "元");
		} else {
			payTypeIcon.setImageResource(R.drawable.online);
			payTypeDesc.setText("已在线支付报酬 " + teachItem.reward + "元");
		}

		String timeSpan = "";
		try {
			// Same relative-time rules as addCommentRow; if parsing fails the time view is left
			// unchanged.
			Date date = dateFormat.parse(teachItem.publishTime);
			long msgDate = date.getTime() / 1000;
			long curDate = (new Date()).getTime() / 1000;
			long interval = curDate - msgDate;
			timeSpan = "";
			if (interval < 60) {
				timeSpan = "刚刚";
			} else if (interval < 60 * 60) {
				timeSpan = new StringBuilder(String.valueOf(interval / 60))
						.append("分钟前").toString();
			} else if (interval < 24 * 60 * 60) {
				timeSpan = new StringBuilder(String.valueOf(interval / 3600))
						.append("小时前").toString();
			} else {
				int n1 = date.getMonth() + 1;
				int n2 = date.getDate();
				timeSpan = new StringBuilder(String.valueOf(n1)).append("月")
						.append(n2).append("日").toString();
			}
			thumbTime.setText(timeSpan);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		String _gender = teachItem.gender;
		if ("1".equals(_gender)) {
			thumbGender.setImageResource(R.drawable.v2male);
		} else {
			thumbGender.setImageResource(R.drawable.v2female);
		}

		try {
			Date end = dateFormat.parse(teachItem.deadline);
			long endTime = end.getTime() / 1000;
			long curTime = (new Date()).getTime() / 1000;
			timeSpan = "";
			// Countdown split, for example 3725 s left: 3725/3600 = 1 hour, (3725%3600)/60 = 2
			// minutes, 125%60 = 5 seconds.
			if (endTime >= curTime) {
				long interval = endTime - curTime;
				long hour = interval / 3600;
				long min = (interval % 3600) / 60;
				long sec = (interval % 3600) % 60;

				timeSpan = new StringBuilder(String.valueOf(hour)).append("小时")
						.append(min).append("分").append(sec).append("秒")
						.toString();
			} else {
				timeSpan = "已过期或结单";
				// An expired order that is still claimed or done gets closed with a default rating
				if ("2".equals(teachItem.status) || "3".equals(teachItem.status)) {
					teachItem.statusText = "已结单";
					teachItem.status = "6";
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					url = String
							.format("http://api.campus.example/app/do_evaluation?foxeaid=%s&id=%s&timestamp=%s&score=%d",
									"3", teachItem.id,
									(new Date()).getTime(), 5);
					// A null callback means the response to this request is ignored.
					RewardRequest.get(url, null);
				}
			}
		} catch (ParseException e) {
			// With an unparsable deadline the remaining-time part of the content is left empty.
			timeSpan = "";
			e.printStackTrace();
		}

		// The content and remaining time are joined as HTML, so bold labels and the line break
		// render through Html.fromHtml.
		String content = "<b>请教内容：</b>" + teachItem.content + "<br/><b>剩余时间：</b>"
				+ timeSpan;
		thumbContent.setText(Html.fromHtml(content));

		// This runs after the expiry block, so an item just switched to status "6" keeps the first
		// bottom bar.
		if ("2".equals(teachItem.status) || "3".equals(teachItem.status)) {
			bottomBar2.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.GONE);
		}

		earnItem.setOnClickListener(new HideReplyListener(this));
		docommentItem.setOnClickListener(new OwnerActionListener(this));
		thumbCampus.setOnClickListener(new ResetReplyListener2(this));
		thumbName.setOnClickListener(new ClearReplyListener2(this));
		thumbContent.setOnClickListener(new ClearCommentListener3(this));

		// Fire-and-forget request with no callback; the page does not wait for it.
		url = String.format(
				"http://api.campus.example/app/read_record?id=%s&foxeaid=%s",
				teachItem.id, LoginCache.getAccountId());
		RewardRequest.get(url, null);

		commentInput.setOnTouchListener(new EmotionBoardTouchListener(this));
		emotionButton.setOnClickListener(new EmotionToggleClick(this));
		emotionBoard.setAdapter(new SmileyAdapter(getActivity()));
		emotionBoard.setOnItemClickListener(new SmileyItemClick(this));

		submitButton.setOnClickListener(new ClearReplyClick(this));
		backButton.setOnClickListener(new BackClick(this));

		// The cancel menu entry and the done item stay only for status "2", judged after any
		// expiry change above.
		if (!"2".equals(teachItem.status)) {
			menuCancel.setVisibility(View.GONE);
			doneItem.setVisibility(View.GONE);
		}
		moreButton.setOnClickListener(new ToggleMenuClick(this));
		menuCancel.setOnClickListener(new HideMenuClick(this));
		doneItem.setOnClickListener(new CommentMenuClick(this));
		menuFeedback.setOnClickListener(new OpenProfileClick(this));

		// Fetches the first page using pageNo and pageSize; AvatarLoadCallback handles the result.
		url = String
				.format("http://api.campus.example/app/read_record_list?id=%s&pageno=%d&numperpage=%d",
						teachItem.id, pageNo, pageSize);
		RewardRequest.get(url, new AvatarLoadCallback(this));

		// The comment list arrives asynchronously; ResponseArrayCallback handles the reply.
		url = String
				.format("http://api.campus.example/app/v2comment_list_plus?id=%s&timestamp=%s",
						teachItem.id, "" + (new Date()).getTime());
		RewardRequest.get(url, new ResponseArrayCallback(this));

		return rootView;
	}

	@Override
	public final void onDestroyView() {
		// removeOnGlobalLayoutListener exists only from API 16, so older devices use the
		// deprecated name.
		if (Build.VERSION.SDK_INT < 16) {
			rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		} else {
			rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		}
		super.onDestroyView();
	}

	@Override
	public final void onDestroy() {
		// Setting destroyed lets callbacks that arrive later skip their view updates.
		destroyed = true;

		super.onDestroy();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored after the superclass call, under the same key onCreateView reads; the item must
		// be Parcelable.
		outState.putParcelable(KEY_THUMB, teachItem);
	}
}
