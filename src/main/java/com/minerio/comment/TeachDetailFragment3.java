/*
 * Shows one errand's details and its comment thread, lets a logged-in user comment, reply or claim
 * the order, and shows the poster's phone in a contact dialog. thumb must be set through setThumb,
 * or restored from saved state, before onCreateView runs, because that method reads it at once to
 * fill the header, pick the pay-type icon and build every request URL. onCreateView wires the
 * listeners and fires requests for the read record, the visitor list, the comment list and the
 * live status. addCommentRow and addReplyRow build rows and share setCommentText for prefix
 * splitting and smiley images. submitComment posts with replyPrefix, rootFoxeaid and
 * rootCommentId, and then chooses a top-level row or a reply row according to whether the
 * responseTable field is set.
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.minerio.R;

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

// 需求详情页，可查看评论、回复及抢单
public final class TeachDetailFragment3 extends android.support.v4.app.Fragment {
	/**
	 * Kept in a field so the confirm and dismiss listeners, which receive this fragment, can reach
	 * the open claim dialog.
	 */
	AlertDialog claimDialog;
	/**
	 * 32 dp converted to pixels for the current display, computed in onCreateView.
	 */
	int avatarSize;
	ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	private ImageView backButton;

	/**
	 * Pattern "yyyy-MM-dd HH:mm:ss", used to parse both the errand's publish time and each
	 * comment's time. submitComment formats its local time with the same pattern so the row can be
	 * parsed back.
	 */
	private SimpleDateFormat dateFormat;
	private ImageView thumbHead;
	private TextView thumbName;
	private TextView thumbTime;
	private ImageView thumbGender;
	private TextView thumbCampus;
	private TextView thumbContent;
	com.minerio.util.ImageEditText commentInput;
	ImageView emotionButton;
	GridView emotionBoard;
	private Button submitButton;
	TableRow visitorRow;
	private TableLayout commentsTable;
	TableLayout responseTable;
	View emptyHint;
	/**
	 * Created and shown by claimTeach before the claim request is sent.
	 */
	com.minerio.util.LoadingDialog loadingDialog;
	View bottomBar;
	View bottomBar2;
	TextView earnText;
	private View earnItem;
	private View docommentItem;
	/**
	 * The errand shown on this page. onCreateView dereferences it without a null check.
	 */
	com.minerio.model.Errand thumb;
	ErrandsMessageFragment callback;
	com.minerio.adapter.MessageThumbAdapter commentCallback;
	boolean loaded;
	/**
	 * Set true only in onDestroy. Asynchronous callbacks holding this fragment can read it.
	 */
	boolean destroyed;
	/**
	 * Prepended to the typed text in submitComment. It starts as an empty string, so a plain
	 * comment is sent unchanged.
	 */
	String replyPrefix;
	/**
	 * The visitor list is requested as page 1 with 20 entries per page.
	 */
	private int pageSize;
	private int pageNo;
	private ImageView paytypeIcon;
	private TextView paytypeDesc;
	View rootView;
	/**
	 * Sent as rootfoxeaid and rootcommentid with each new comment; they start from thumb.foxeaId and
	 * "0".
	 */
	String rootFoxeaid;
	String rootCommentId;

	// 初始化一条回复
	private void addReplyRow(TableLayout table, JSONObject replyOne) {
		// Inflates a reply row, renders the author's name as coloured HTML followed by the reply
		// text, tags the row with "foxeaid:rootid" (for example "42:0"), and attaches a listener
		// for replying to that name. If a key is missing, the row is still added to the table,
		// possibly with empty text.
		View replyRow = LayoutInflater.from(getActivity()).inflate(
				R.layout.v2response_table_row, null);
		TextView content = (TextView) replyRow
				.findViewById(R.id.response_row_content);
		TextView contentPrefix = (TextView) replyRow
				.findViewById(R.id.response_row_prefix);
		try {
			// The closing font tag is what makes setCommentText look for a full-width colon and
			// move everything up to it into the prefix view.
			setCommentText(
					content,
					contentPrefix,
					"<font color='#29aecb'>"
							+ TextUtils.htmlEncode(replyOne.getString("name"))
							+ "</font>" + replyOne.getString("comment"));
			replyRow.setTag(replyOne.getString("foxeaid") + ":"
					+ replyOne.getString("rootid"));
			String replyName = replyOne.getString("name");
			replyRow.setOnClickListener(new ReplyNameClickListener4(this, table,
					replyName));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		table.addView(replyRow);
	}

	/**
	 * Splits an optional coloured name prefix from the body and then replaces bracketed smiley
	 * tokens with scaled images. For example, "<font …>A</font>：ok[x]" gives the prefix view a
	 * rendered "A：" and the content view "ok[x]", with "[x]" replaced by its image.
	 */
	private void setCommentText(TextView content, TextView contentPrefix,
			String comment) {
		// Only strings containing "</font>" are split, so a plain comment keeps any colon in its
		// body.
		if (-1 != comment.indexOf("</font>")) {
			int pos = comment.indexOf("：");
			if (-1 != pos) {
				contentPrefix.setText(Html.fromHtml(comment.substring(0,
						pos + 1)));
				comment = comment.substring(pos + 1);
			}
		}
		SpannableString ss = new SpannableString(comment);
		// Matches bracketed tokens without nested brackets. The match offsets are valid for ss
		// because both ss and the matcher are built from the same string after the prefix is cut
		// off.
		Pattern pattern = Pattern.compile("\\[[^\\[\\]]+\\]");
		Matcher matcher = pattern.matcher(comment);
		while (matcher.find()) {
			try {
				// The token is looked up in SmileyLoader.smileyMap to name an asset under
				// "smileys/". If opening it throws an IOException, the failure is logged and the
				// token stays as plain text.
				InputStream is = getActivity().getApplicationContext()
						.getAssets().open("smileys" + File.separator + com.minerio.util.SmileyLoader.smileyMap.get(matcher.group()));
				if (null != is) {
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					// Every smiley is scaled to a square of CommonUtil.smallIconSize pixels,
					// whatever its original size.
					bitmap = Bitmap.createScaledBitmap(bitmap,
							com.minerio.util.CommonUtil.smallIconSize, com.minerio.util.CommonUtil.smallIconSize,
							true);
					ImageSpan imageSpan = new ImageSpan(this.getActivity()
							.getApplicationContext(), bitmap);

					// The span covers exactly the token's characters, so the image replaces the
					// bracketed text.
					ss.setSpan(imageSpan, matcher.start(), matcher.end(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} catch (IOException e) {
				Log.e("sms", "Failed to loaded content " + matcher.group(), e);
			}
		}

		content.setText(ss);
	}

	/**
	 * Requires login, otherwise shows a toast. It builds a contact dialog from connect_dg, hides
	 * the IM option, shows the poster's phone number, and gives the dialog to the phone and SMS
	 * listeners.
	 */
	final void showConnectDialog() {
		if (!com.minerio.util.LoginCache.isLoggedIn()) {
			Toast.makeText(this.getActivity().getApplicationContext(),
					"请先登录", Toast.LENGTH_SHORT).show();
		} else {
			final AlertDialog dialog = new AlertDialog.Builder(this
					.getActivity()).create();
			dialog.setCanceledOnTouchOutside(true);
			// The dialog is shown before its window content is replaced, because AlertDialog
			// installs its own layout when first shown and would overwrite connect_dg.
			dialog.show();

			Window window = dialog.getWindow();

			window.setContentView(R.layout.connect_dg);
			TextView tips = (TextView) window
					.findViewById(R.id.connect_dg_tips);

			View phoneButton = window.findViewById(R.id.connect_dg_phone);
			View smsButton = window.findViewById(R.id.connect_dg_sms);
			View imButton = window.findViewById(R.id.connect_dg_im);

			imButton.setVisibility(View.GONE);
			tips.setText("发单同学电话:" + thumb.phone);

			phoneButton.setOnClickListener(new CallClickListener3(this,dialog));

			smsButton.setOnClickListener(new SmsClickListener2(this, dialog));
		}
	}

	/**
	 * Must run before the view is created. The adapter and message fragment are only stored here
	 * for later use by other classes.
	 */
	public final void setThumb(com.minerio.model.Errand thumb,
							   com.minerio.adapter.MessageThumbAdapter callback,
							   ErrandsMessageFragment messageFragment) {
		this.thumb = thumb;
		this.commentCallback = callback;
		this.callback = messageFragment;
	}

	/**
	 * Inflates a comment row with its nested reply table, fills in avatar, name, campus, relative
	 * time, gender and text, and appends the row to commentsTable.
	 */
	final void addCommentRow(JSONObject commentOne) {
		View commentRow = LayoutInflater.from(getActivity()).inflate(
				R.layout.v2comment_table_row, null);
		ImageView commentHead = (ImageView) commentRow
				.findViewById(R.id.v2comment_row_head);
		TextView commentName = (TextView) commentRow
				.findViewById(R.id.v2comment_row_name);
		ImageView commentGender = (ImageView) commentRow
				.findViewById(R.id.v2comment_row_gender);
		TextView commentCampus = (TextView) commentRow
				.findViewById(R.id.v2comment_row_campus);
		TextView commentTime = (TextView) commentRow
				.findViewById(R.id.v2comment_row_time);
		TextView commentContent = (TextView) commentRow
				.findViewById(R.id.v2comment_row_content);
		TextView commentPrefix = (TextView) commentRow
				.findViewById(R.id.v2comment_row_content_prefix);
		TableLayout responseTable = (TableLayout) commentRow
				.findViewById(R.id.v2comment_row_table);
		View gapLine = commentRow.findViewById(R.id.v2comment_row_gap_line);
		try {
			// On API 11 and above the gap line is drawn in a software layer. The empty catch
			// absorbs a NoSuchMethodError if setLayerType is missing at runtime.
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				gapLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (NoSuchMethodError e) {
		}
		// A JSONException or ParseException stops filling the remaining fields. The row is still
		// attached below with its click listener.
		try {
			JSONArray replyArray = commentOne.getJSONArray("response");
			// The gap line is shown only when the comment has at least one reply.
			if (replyArray.length() > 0) {
				gapLine.setVisibility(View.VISIBLE);
			}
			for (int j = 0; j < replyArray.length(); j++) {
				JSONObject replyOne = replyArray.getJSONObject(j);
				addReplyRow(responseTable, replyOne);
			}
			commentRow.setTag(commentOne.getString("foxeaid") + ":"
					+ commentOne.getString("rootid"));
			ImageLoader.getInstance().displayImage(commentOne.getString("head_url"),
					commentHead);
			commentName.setText(commentOne.getString("name"));

			commentCampus.setText(commentOne.getString("campus"));

			// Time is shown relative to now. At 150 s it reads "2分钟前", at 7300 s "2小时前", and from
			// 86400 s on it shows the month and day (getMonth is zero-based, hence +1). A time in
			// the future gives a negative difference and reads "刚刚".
			Date commentDate = this.dateFormat.parse(commentOne
					.getString("time"));
			long commentTimestamp = commentDate.getTime() / 1000;
			long now = (new Date()).getTime() / 1000;
			long past = now - commentTimestamp;
			String timeDesc = "";
			if (past < 60) {
				timeDesc = "刚刚";
			} else if (past < 3600) {
				timeDesc = (past / 60) + "分钟前";
			} else if (past < 24 * 3600) {
				timeDesc = (past / 3600) + "小时前";
			} else {
				timeDesc = (commentDate.getMonth() + 1) + "月"
						+ (commentDate.getDate()) + "日";
			}
			commentTime.setText(timeDesc);
			// The male icon is used only when gender is "1"; any other value gets the female icon.
			if ("1".equals(commentOne.getString("gender"))) {
				commentGender.setImageResource(R.drawable.v2male);
			} else {
				commentGender.setImageResource(R.drawable.v2female);
			}
			String comment = commentOne.getString("comment");
			setCommentText(commentContent, commentPrefix, comment);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The listener receives this comment's own reply table, gap line and name view, not the
		// responseTable field.
		commentRow.setOnClickListener(new ReplyClickListener7(this,
				responseTable, gapLine, commentName));
		commentsTable.addView(commentRow);
	}

	/**
	 * Requires login. It opens a claim dialog that shows the deadline, with OK handled by
	 * ConfirmDialogListener and Cancel by DismissDialogListener6, and keeps the dialog in
	 * claimDialog.
	 */
	final void showClaimDialog() {
		if (!com.minerio.util.LoginCache.isLoggedIn()) {
			Toast.makeText(this.getActivity().getApplicationContext(),
					"请先登录", Toast.LENGTH_SHORT).show();
		} else {
			claimDialog = new AlertDialog.Builder(this.getActivity()).create();

			claimDialog.show();
			Window window = claimDialog.getWindow();
			window.setContentView(R.layout.claim_dg);
			TextView tips = (TextView) window.findViewById(R.id.claim_dg_tips);
			Button ok = (Button) window.findViewById(R.id.claim_dg_ok);
			Button cancel = (Button) window.findViewById(R.id.claim_dg_cancel);
			tips.setText("需求截至时间：" + thumb.deadline
					+ "，抢单后通过个人页面，你与需求方将可获得彼此手机号，确定抢单？");
			ok.setOnClickListener(new ConfirmDialogListener(this));

			cancel.setOnClickListener(new DismissDialogListener6(this));
		}
	}

	/**
	 * Shows a loading dialog, then sends the claim with the account id, errand id and current
	 * millisecond timestamp, which makes each URL distinct. GrabResultCallback handles the result.
	 */
	final void claimTeach() {
		loadingDialog = com.minerio.util.LoadingDialog.show(this.getActivity());
		loadingDialog.setMessage("我在努力...");
		loadingDialog.show();
		com.minerio.util.RewardRequest.get(String.format(
				"http://api.campus.example/service/do_new_claim?foxeaid=%s&id=%s&timestamp=%s",
				com.minerio.util.LoginCache.getAccountId(), thumb.id,
				new Date().getTime()),
				new GrabResultCallback(this));
	}

	/**
	 * Hides the keyboard and the emotion board first. Empty input only shows a toast. Otherwise it
	 * sends replyPrefix plus the typed text, URL-encoded as UTF-8, and immediately adds a local
	 * row without waiting for the server's answer.
	 */
	final void submitComment() {
		com.minerio.util.CommonUtil.hideKeyboard(commentInput);
		if (emotionBoard.getVisibility() == View.VISIBLE) {
			emotionBoard.setVisibility(View.GONE);
			emotionButton.setImageResource(R.drawable.emotion);
		}
		if (null != commentInput.getText().toString()
				&& commentInput.getText().toString().length() > 0) {
			String value = replyPrefix + commentInput.getText().toString();

			try {
				com.minerio.util.RewardRequest.get(String
						.format("http://api.campus.example/service/v2comment_add_plus?id=%s&foxeaid=%s&imei=%s&content=%s&rootfoxeaid=%s&rootcommentid=%s",
								thumb.id,
								com.minerio.util.LoginCache.getAccountId(),
								com.minerio.util.CommonUtil.getDeviceId2(),
								URLEncoder.encode(value, "UTF-8"),
								rootFoxeaid, rootCommentId), new PublishResultCallback2(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// 直接把自己刚刚发的内容加在列表上
			JSONObject json = new JSONObject();
			// The local row uses the same keys that addCommentRow and addReplyRow read, with
			// rootid "0" and a time in dateFormat's pattern, so it parses back and shows "刚刚".
			try {
				json.put("head_url", com.minerio.util.LoginCache.getAvatarUrl());
				json.put("name", com.minerio.util.LoginCache.getUserId());
				json.put("gender", com.minerio.util.LoginCache.getUserType());
				json.put("campus", com.minerio.util.LoginCache.getSchoolName());
				json.put("time", com.minerio.util.CommonUtil.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
				json.put("comment", value);
				json.put("foxeaid", com.minerio.util.LoginCache.getAccountId());
				json.put("rootid", "0");
				// With no responseTable set, the entry becomes a top-level comment with an empty
				// "response" array, which keeps its gap line hidden. Otherwise it is added as a
				// reply to that table.
				if (null == responseTable) {
					JSONArray array = new JSONArray();
					json.put("response", array);
					addCommentRow(json);
				} else {
					if (null != emptyHint
							&& emptyHint.getVisibility() == View.GONE) {
						emptyHint.setVisibility(View.VISIBLE);
					}
					addReplyRow(responseTable, json);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this.getActivity().getApplicationContext(),
					"别闹，内容不能为空", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_teach_detail,
				container, false);
		// A thumb saved in onSaveInstanceState replaces any value given through setThumb after
		// recreation.
		if (null != savedInstanceState) {
			this.thumb = (com.minerio.model.Errand) savedInstanceState.getParcelable("thumb");
		}
		backButton = (ImageView) rootView.findViewById(R.id.teach_detail_back);
		thumbHead = (ImageView) rootView
				.findViewById(R.id.teachdetail_thumb_head);
		thumbName = (TextView) rootView
				.findViewById(R.id.teachdetail_thumb_name);
		thumbTime = (TextView) rootView
				.findViewById(R.id.teachdetail_thumb_time);
		thumbGender = (ImageView) rootView
				.findViewById(R.id.teachdetail_thumb_gender);
		thumbCampus = (TextView) rootView
				.findViewById(R.id.teachdetail_thumb_campus);
		thumbContent = (TextView) rootView
				.findViewById(R.id.teachdetail_thumb_content);
		commentInput = (com.minerio.util.ImageEditText) rootView
				.findViewById(R.id.teach_detail_comment_input);
		emotionButton = (ImageView) rootView
				.findViewById(R.id.teach_detail_emotion);
		emotionBoard = (GridView) rootView
				.findViewById(R.id.teach_detail_emotion_board);
		submitButton = (Button) rootView
				.findViewById(R.id.teach_detail_submit);
		pageNo = 1;
		pageSize = 20;
		visitorRow = (TableRow) rootView
				.findViewById(R.id.teachdetail_visitor_row);
		commentsTable = (TableLayout) rootView
				.findViewById(R.id.teachdetail_comments);
		bottomBar = rootView.findViewById(R.id.teach_detail_bottom);
		bottomBar2 = rootView.findViewById(R.id.teach_detail_bottom2);
		earnItem = rootView.findViewById(R.id.teach_detail_earn_item);
		docommentItem = rootView.findViewById(R.id.teach_detail_docomment_item);
		earnText = (TextView) rootView.findViewById(R.id.teach_detail_earn);
		paytypeIcon = (ImageView) rootView
				.findViewById(R.id.teachdetail_thumb_paytype);
		paytypeDesc = (TextView) rootView
				.findViewById(R.id.teachdetail_thumb_paytypedesc);
		destroyed = false;
        avatarSize = com.minerio.util.CommonUtil.dpToPx(getActivity(), 32.0F);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		replyPrefix = "";
		loaded = false;
		// Replies start rooted at the errand's poster with comment id "0" until something changes
		// these fields.
		rootFoxeaid = thumb.foxeaId;
		rootCommentId = "0";
		ImageLoader.getInstance().displayImage(thumb.headUrl, thumbHead);
		thumbName.setText(thumb.name);
		thumbCampus.setText(thumb.campus);
		// Only payType "offline" gets the offline icon and text; any other value is shown as paid
		// online.
		if ("offline".equals(this.thumb.payType)) {
			paytypeIcon.setImageResource(R.drawable.offline);
			paytypeDesc.setText("货到支付报酬 " + thumb.reward + "元");
		} else {
			paytypeIcon.setImageResource(R.drawable.online);
			paytypeDesc.setText("已在线支付报酬 " + thumb.reward + "元");
		}
		// A publish time that fails to parse leaves the time view with its layout default.
		try {
			Date ts = this.dateFormat.parse(thumb.publishTime);

			long timestamp = ts.getTime() / 1000;
			long now = (new Date()).getTime() / 1000;

			long past = now - timestamp;
			String timeDesc = "";
			if (past < 60) {
				timeDesc = "刚刚";
			} else if (past < 3600) {
				timeDesc = (past / 60) + "分钟前";
			} else if (past < 24 * 3600) {
				timeDesc = (past / 3600) + "小时前";
			} else {
				timeDesc = (ts.getMonth() + 1) + "月" + (ts.getDate()) + "日";
			}
			thumbTime.setText(timeDesc);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		if ("1".equals(thumb.gender)) {
			thumbGender.setImageResource(R.drawable.v2male);
		} else {
			thumbGender.setImageResource(R.drawable.v2female);
		}
		thumbContent.setText(thumb.content);
		// Any status other than "1" hides bottomBar2 and shows bottomBar. For "1" both keep their
		// layout visibility.
		if (!"1".equals(thumb.status)) {
			bottomBar2.setVisibility(View.GONE);
			bottomBar.setVisibility(View.VISIBLE);
		}
		docommentItem.setOnClickListener(new HideKeyboardClickListener4(this));
		earnItem.setOnClickListener(new GrabClickListener(this));
		thumbCampus.setOnClickListener(new ClearReplyClickListener6(this));

		thumbName.setOnClickListener(new ResetReplyClickListener8(this));
		thumbContent.setOnClickListener(new ClearCommentListener5(this));
		// The read record is sent with a null callback, so its response is not handled here.
		com.minerio.util.RewardRequest.get(String.format(
				"http://api.campus.example/service/read_record?id=%s&foxeaid=%s",
				thumb.id, com.minerio.util.LoginCache.getAccountId()), null);
		commentInput.setOnTouchListener(new EmotionPanelTouchListener5(this));
		emotionButton.setOnClickListener(new EmotionToggleListener7(this));
		emotionBoard
				.setAdapter(new com.minerio.adapter.SmileyAdapter(getActivity()));
		emotionBoard.setOnItemClickListener(new EmoticonItemClickListener5(this));
		submitButton.setOnClickListener(new PublishCommentListener(this));
		backButton.setOnClickListener(new BackClickListener22(this));

		// Held in a field so onDestroyView can remove the same instance.
		layoutListener = new KeyboardLayoutListener10(this);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				layoutListener);
		// The three requests are issued one after another without waiting. Nothing here orders
		// their callbacks relative to each other.
		com.minerio.util.RewardRequest.get(String
						.format("http://api.campus.example/service/read_record_list?id=%s&pageno=%d&numperpage=%d",
								thumb.id, pageNo, pageSize),
				new ResponderAvatarCallback(this));
		com.minerio.util.RewardRequest.get(String
				.format("http://api.campus.example/service/v2comment_list_plus?id=%s&timestamp=%s",
								thumb.id, "" + (new Date()).getTime()),
				new ResponderListCallback(this));
		com.minerio.util.RewardRequest.get(String
				.format("http://api.campus.example/service/real_time_info?id=%s&foxeaid=%s&timestamp=%s",
						thumb.id, com.minerio.util.LoginCache.getAccountId(), "" + (new Date()).getTime()),
				new OrderStatusCallback(this));
		return rootView;
	}

	/**
	 * Removes the same listener instance that onCreateView added. Below API 16 only the older
	 * method name removeGlobalOnLayoutListener exists.
	 */
	@Override
	public final void onDestroyView() {
		if (android.os.Build.VERSION.SDK_INT < 16) {
			rootView.getViewTreeObserver().removeGlobalOnLayoutListener(
					layoutListener);
		} else {
			rootView.getViewTreeObserver().removeOnGlobalLayoutListener(
					layoutListener);
		}
		super.onDestroyView();
	}

	@Override
	public final void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	/**
	 * Saves thumb so onCreateView can restore it after the fragment is recreated.
	 */
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("thumb", this.thumb);
	}
}
