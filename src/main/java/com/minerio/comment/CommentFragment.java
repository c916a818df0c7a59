/*
 * Shows one errand in detail, with the poster's header, its content, a visitor row and threaded
 * comments, and lets the user comment, reply, claim it or see the poster's phone. The errand comes
 * from setData or from the saved state. onCreateView binds the views, fills the header, attaches
 * listeners and fires four RewardRequest GETs, three of them with callbacks that get this
 * fragment. addComment builds each comment row with a nested table of reply rows from addReply,
 * and both render text through setCommentText. Package-visible fields such as replyTable,
 * replyFooter, replyPrefix, rootUserId and rootCommentId decide what submitComment sends and where
 * the new row appears.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.minerio.adapter.MessageThumbAdapter;
import com.minerio.adapter.SmileyAdapter;
import com.minerio.model.Errand;
import com.minerio.util.CommonUtil;
import com.minerio.util.ImageEditText;
import com.minerio.util.LoadingDialog;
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

public final class CommentFragment extends Fragment {

	View rootView;
	private ImageView backButton;
	private ImageView headImage;
	private TextView nameText;
	private TextView timeText;
	private ImageView genderImage;
	private TextView campusText;
	private TextView contentText;
	ImageEditText commentInput;
	ImageView emotionButton;
	private Button submitButton;
	GridView emotionBoard;
	/**
	 * Pixel size of 32dp on the current screen, computed in onCreateView.
	 */
	int iconSize;

	// 是否已经销毁
	boolean destroyed;
	// 评论时间格式转换
	SimpleDateFormat dateFormat;
	/**
	 * The errand being shown. It must come from setData or from the saved state before
	 * onCreateView runs, because onCreateView dereferences it without a null check.
	 */
	Errand thumb;
	boolean isReady;
	MessageThumbAdapter callback;
	ErrandsMessageFragment dataCallback;
	// 动态视图监听器
	ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	// 访客记录当前页码
	private int pageNo;
	// 分页查看初始单页大小
	private int pageSize;
	// 评论回复框前缀
	String replyPrefix;
	// 正在回复的评论回复行
	TableLayout replyTable;
	TableRow visitorRow;
	private TableLayout commentsTable;
	String rootUserId;
	String rootCommentId;

	// 下方操作面板类内部控件定义
	View bottomBar;
	View bottomBar2;
	private View earnItem;
	TextView earnText;
	private View docommentItem;
	private Button hideButton;
	View hideItem;

	/**
	 * When non-null and GONE, submitComment makes this visible before it appends a reply to
	 * replyTable.
	 */
	View replyFooter;

	/**
	 * Holds the dialog that claimRequest shows while do_new_claim is pending. Like claimDialog, it
	 * is package-visible.
	 */
	LoadingDialog loadingDialog;

	@Override
	public final View onCreateView(LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(
				R.layout.frag_accompany_detail, container, false);

		// After recreation the errand comes back from the key that onSaveInstanceState writes. On
		// first creation, thumb must already be set by setData.
		if (savedInstanceState != null) {
			thumb = savedInstanceState.getParcelable("thumb");
		}

		this.backButton = (ImageView) rootView
				.findViewById(R.id.accompany_detail_back);
		this.headImage = (ImageView) rootView
				.findViewById(R.id.accompanydetail_thumb_head);
		this.nameText = (TextView) rootView
				.findViewById(R.id.accompanydetail_thumb_name);
		this.timeText = (TextView) rootView
				.findViewById(R.id.accompanydetail_thumb_time);
		this.genderImage = (ImageView) rootView
				.findViewById(R.id.accompanydetail_thumb_gender);
		this.campusText = (TextView) rootView
				.findViewById(R.id.accompanydetail_thumb_campus);
		this.contentText = (TextView) rootView
				.findViewById(R.id.accompanydetail_thumb_content);
		this.commentInput = (ImageEditText) rootView
				.findViewById(R.id.accompany_detail_comment_input);
		this.emotionButton = (ImageView) rootView
				.findViewById(R.id.accompany_detail_emotion);
		this.emotionBoard = (GridView) rootView
				.findViewById(R.id.accompany_detail_emotion_board);
		this.submitButton = (Button) rootView
				.findViewById(R.id.accompany_detail_submit);
		// The visitor list is fetched as page 1 with 20 entries per page, through the
		// read_record_list request below.
		this.pageNo = 1;
		this.pageSize = 20;
		this.visitorRow = (TableRow) rootView
				.findViewById(R.id.accompanydetail_visitor_row);
		this.commentsTable = (TableLayout) rootView
				.findViewById(R.id.accompanydetail_comments);
		this.bottomBar = rootView.findViewById(R.id.accompany_detail_bottom);
		this.bottomBar2 = rootView.findViewById(R.id.accompany_detail_bottom2);
		this.earnItem = rootView.findViewById(R.id.accompany_detail_earn_item);
		this.docommentItem = rootView
				.findViewById(R.id.accompany_detail_docomment_item);
		this.earnText = (TextView) rootView
				.findViewById(R.id.accompany_detail_earn);
		this.hideButton = (Button) rootView
				.findViewById(R.id.accompany_detail_hide);
		this.hideItem = rootView.findViewById(R.id.accompany_detail_hide_item);

		this.destroyed = false;
		this.iconSize = CommonUtil.dpToPx(getActivity(), 32.0F);
		// This pattern must match the server's time strings. thumb.publishTime and each comment's time
		// are parsed with it, and a locally added comment is stamped with the same pattern.
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// An empty prefix means a new comment goes out exactly as typed, because submitComment
		// puts replyPrefix in front of the input.
		this.replyPrefix = "";
		this.isReady = false;

		// Registered on the root view's tree observer, so it has to be removed again in onDestroyView.
		this.layoutListener = new KeyboardVisibilityListener2(this);

		this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				layoutListener);

		// By default a new comment targets the errand's poster with root comment "0".
		// submitComment sends these two values as rootfoxeaid and rootcommentid.
		this.rootUserId = thumb.foxeaId;
		this.rootCommentId = "0";

		ImageLoader.getInstance().displayImage(thumb.headUrl, headImage);
		this.nameText.setText(thumb.name);
		this.campusText.setText(thumb.campus);

		try {
			Date time = dateFormat.parse(thumb.publishTime);
			long seconds = time.getTime() / 1000;
			long now = new Date().getTime() / 1000;
			// Age in whole seconds. For example, 125 gives "2分钟前" and 7300 gives "2小时前", while
			// 86400 or more shows month and day. A time in the future gives a negative delta and
			// shows "刚刚".
			long delta = now - seconds;

			String timeStr;
			if (delta < 60) {
				timeStr = "刚刚";
			} else if (delta < 3600) {
				timeStr = delta / 60 + "分钟前";
			} else if (delta < 86400) {
				timeStr = delta / 3600 + "小时前";
			} else {
				// Date.getMonth is zero-based, hence the +1. getDate is the day of the month.
				timeStr = (time.getMonth() + 1) + "月" + time.getDate() + "日";
			}
			this.timeText.setText(timeStr);
		} catch (ParseException e) {
			// An unparsable publishTime leaves timeText at its layout text, and the rest of the
			// header is still filled.
			e.printStackTrace();
		}
		// Only gender "1" shows the male icon. Any other value, null included, shows the female
		// one.
		if ("1".equals(thumb.gender)) {
			this.genderImage.setImageResource(R.drawable.v2male);
		} else {
			this.genderImage.setImageResource(R.drawable.v2female);
		}
		this.contentText.setText(thumb.content + "\n要求：" + thumb.location + "\n大概时间："
				+ thumb.deadline);

		// When isMeClaimed is "1", both bars keep the visibility set in the layout; otherwise the
		// normal bottom bar is shown instead of bottomBar2.
		this.hideItem.setVisibility(View.GONE);
		if (!"1".equals(thumb.isMeClaimed)) {
			this.bottomBar2.setVisibility(View.GONE);
			this.bottomBar.setVisibility(View.VISIBLE);
			this.hideItem.setVisibility(View.GONE);
		}

		this.docommentItem.setOnClickListener(new HideReplyPanelListener(this));
		this.hideButton.setOnClickListener(new ShowCommentsListener(this));
		this.earnItem.setOnClickListener(new ClaimSeatListener(this));
		this.campusText.setOnClickListener(new ClearCommentListener(this));
		this.nameText.setOnClickListener(new ResetReplyPanelListener(this));
		this.contentText.setOnClickListener(new ClearCommentClick(this));

		// Sent with a null callback, so its reply is not handled here.
		RewardRequest.get(String.format(
				"http://discovery.service.example/app/read_record?id=%s&foxeaid=%s", thumb.id,
				LoginCache.getAccountId()), null);

		this.commentInput.setOnTouchListener(new HidePanelTouchListener(this));
		this.emotionButton
				.setOnClickListener(new EmotionToggleClickListener2(this));
		this.emotionBoard.setAdapter(new SmileyAdapter(getActivity()));
		this.emotionBoard.setOnItemClickListener(new SmileyPickListener(this));
		this.submitButton
				.setOnClickListener(new SendCommentClickListener2(this));
		this.backButton
				.setOnClickListener(new BackClickListener17(this));

		RewardRequest.get(String.format(
				"http://discovery.service.example/app/read_record_list?id=%s&pageno=%d&numperpage=%d",
						thumb.id, pageNo, pageSize), new ReplierListCallback(this));
		// The current millisecond timestamp makes each of these URLs different on every call.
		RewardRequest.get(String.format(
				"http://discovery.service.example/app/v2comment_list_plus?id=%s&timestamp=%s", thumb.id,
				"" + new Date().getTime()), new ReplyListCallback2(this));
		RewardRequest.get(String.format(
				"http://discovery.service.example/app/real_time_info?id=%s&foxeaid=%s&timestamp=%s",
				thumb.id, LoginCache.getAccountId(), "" + new Date().getTime()),
				new ClaimStatusResponseListener(this));

		return rootView;

	}

	@Override
	public final void onDestroyView() {
		// Before Jelly Bean the removal method has the older name removeGlobalOnLayoutListener.
		// removeOnGlobalLayoutListener exists only from API 16.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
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
		// Set here and reset to false in onCreateView, so code that runs after destruction can
		// test it.
		destroyed = true;
		super.onDestroy();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the Parcelable errand under "thumb", the key onCreateView reads back.
		outState.putParcelable("thumb", thumb);
	}

	/**
	 * The two callback objects are only stored here. thumb must be set before the view is first
	 * created.
	 */
	public final void setData(Errand thumb, MessageThumbAdapter callback,
			ErrandsMessageFragment dataCallback) {
		this.thumb = thumb;
		this.callback = callback;
		this.dataCallback = dataCallback;
	}

	/**
	 * Builds one reply row and appends it to layout, which is the nested table of one comment row.
	 * The HTML-escaped name, wrapped in a colored font tag, goes in front of the reply text so
	 * setCommentText can split it into the prefix view. The row is tagged "foxeaid:rootid", and
	 * its click listener gets the same table and the replier's name. If a field is missing, the
	 * JSONException is logged and the partly filled row is still appended.
	 */
	private void addReply(final TableLayout layout, final JSONObject reply) {
		View replyView = LayoutInflater.from(getActivity()).inflate(
				R.layout.v2response_table_row, null);
		TextView contentView = (TextView) replyView
				.findViewById(R.id.response_row_content);
		TextView prefixView = (TextView) replyView
				.findViewById(R.id.response_row_prefix);

		try {
			setCommentText(contentView, prefixView, "<font color='#29aecb'>"
					+ TextUtils.htmlEncode(reply.getString("name")) + "</font>"
					+ reply.getString("comment"));

			replyView.setTag(reply.getString("foxeaid") + ":"
					+ reply.getString("rootid"));

			final String name = reply.getString("name");

			replyView
					.setOnClickListener(new ReplyToNameClickListener4(this, layout, name));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		layout.addView(replyView);
	}

	/**
	 * Splits a comment into prefix and body, then draws bracketed smiley tokens in the body as
	 * images. The split happens only when the text contains "</font>" and a full-width colon.
	 * Everything up to and including the first "：" goes through Html.fromHtml into prefixView, and
	 * the rest becomes the body. For example, "<font color='#29aecb'>Ann</font>ok：hi" puts a
	 * colored "Ann" plus "ok：" in the prefix and "hi" in the body. Without a split, prefixView
	 * keeps its layout text.
	 */
	private void setCommentText(TextView contentView, TextView prefixView,
			String comment) {
		if (-1 != comment.indexOf("</font>")) {
			int colonPos = comment.indexOf("：");
			if (-1 != colonPos) {
				prefixView.setText(Html.fromHtml(comment.substring(0, colonPos + 1)));
				comment = comment.substring(colonPos + 1);
			}
		}

		SpannableString spannableString = new SpannableString(comment);
		// Each match is a "[...]" token with no nested brackets. For example, "[ab]" in "x[ab]y"
		// covers offsets 1 to 5. Its text is looked up in SmileyLoader.smileyMap to name a file
		// under the assets folder "smileys".
		Pattern pattern = Pattern.compile("\\[[^\\[\\]]+\\]");
		Matcher matcher = pattern.matcher(comment);

		while (matcher.find()) {
			try {
				InputStream stream = getActivity()
						.getApplicationContext()
						.getAssets()
						.open("smileys" + File.separator
								+ SmileyLoader.smileyMap.get(matcher.group()));
				if (null != stream) {
					Bitmap decoded;
					try {
						decoded = BitmapFactory.decodeStream(stream);
					} finally {
						// Closing in finally releases the asset stream even if decoding throws.
						stream.close();
					}
					// The image is scaled to a square of CommonUtil.smallIconSize pixels, whatever
					// the asset's own size.
					Bitmap temp = Bitmap.createScaledBitmap(
							decoded,
							CommonUtil.smallIconSize,
							CommonUtil.smallIconSize, true);
					ImageSpan span = new ImageSpan(getActivity()
							.getApplicationContext(), temp);
					// The span covers exactly the token's characters, so the image replaces the
					// bracketed text on screen while the string stays unchanged.
					spannableString.setSpan(span, matcher.start(),
							matcher.end(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} catch (IOException e) {
				// A token whose asset cannot be opened is logged and left as plain text, and the
				// loop moves on to the next token.
				Log.e("sms",
						"Failed to loaded content " + matcher.group(),
						e);
			}
		}
		contentView.setText(spannableString);
	}

	/**
	 * Escapes the prefix for Html.fromHtml but keeps one leading color tag. For example, "<font
	 * color='#29aecb'>a<b</font>：" becomes the tag, "a&lt;b", "</font>" and "：". Without the
	 * leading tag the whole prefix is escaped. With no closing tag the rest is escaped and the tag
	 * is left open.
	 */
	private static String toPrefixMarkup(String prefix) {
		String fontStart = "<font color='#29aecb'>";
		String fontEnd = "</font>";
		if (!prefix.startsWith(fontStart)) {
			return TextUtils.htmlEncode(prefix);
		}
		String rest = prefix.substring(fontStart.length());
		int end = rest.indexOf(fontEnd);
		if (-1 == end) {
			return fontStart + TextUtils.htmlEncode(rest);
		}
		return fontStart + TextUtils.htmlEncode(rest.substring(0, end))
				+ fontEnd
				+ TextUtils.htmlEncode(rest.substring(end + fontEnd.length()));
	}

	AlertDialog claimDialog;

	/**
	 * Without a login only a toast appears. Otherwise a connect_dg dialog shows the errand's phone
	 * number, and the call and SMS buttons each receive this fragment and the dialog.
	 */
	final void showConnectDialog() {
		if (!LoginCache.isLoggedIn()) {
			Toast.makeText(getActivity().getApplicationContext(), "请先登录",
					Toast.LENGTH_SHORT).show();
		} else {
			final AlertDialog dialog = new AlertDialog.Builder(getActivity())
					.create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();

			Window window = dialog.getWindow();
			// The layout is set after show(), once the dialog has built its own content, so
			// connect_dg replaces that content.
			window.setContentView(R.layout.connect_dg);

			TextView tipsText = (TextView) window
					.findViewById(R.id.connect_dg_tips);
			View callButton = window.findViewById(R.id.connect_dg_phone);
			View smsButton = window.findViewById(R.id.connect_dg_sms);

			tipsText.setText("发单同学电话:" + thumb.phone);

			callButton.setOnClickListener(new CallClickListener2(this, dialog));
			smsButton.setOnClickListener(new SmsDialogListener(this, dialog));
		}
	}

	/**
	 * Builds one top-level comment row and appends it to commentsTable. The row is built from JSON
	 * keys response, foxeaid, rootid, head_url, name, campus, time, gender and comment. Replies go
	 * in first, into the row's own table, so they remain if a later field is missing. A
	 * JSONException or an unparsable time stops filling the remaining fields, but the row is still
	 * appended with its click listener.
	 */
	final void addComment(JSONObject comment) {
		View commentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.v2comment_table_row, null);
		ImageView headView;
		TextView nameText;
		ImageView genderView;
		TextView campusText;
		TextView timeText;
		TextView contentText;
		TextView prefixText;
		final TableLayout layout;
		final View gapLine;

		headView = (ImageView) commentView
				.findViewById(R.id.v2comment_row_head);
		nameText = (TextView) commentView
				.findViewById(R.id.v2comment_row_name);
		genderView = (ImageView) commentView
				.findViewById(R.id.v2comment_row_gender);
		campusText = (TextView) commentView
				.findViewById(R.id.v2comment_row_campus);
		timeText = (TextView) commentView.findViewById(R.id.v2comment_row_time);
		contentText = (TextView) commentView
				.findViewById(R.id.v2comment_row_content);
		prefixText = (TextView) commentView
				.findViewById(R.id.v2comment_row_content_prefix);
		layout = (TableLayout) commentView
				.findViewById(R.id.v2comment_row_table);
		gapLine = commentView.findViewById(R.id.v2comment_row_gap_line);

		try {
			// From Honeycomb on, the gap line is drawn in a software layer. NoSuchMethodError is
			// swallowed so a device without setLayerType still builds the row.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				gapLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (NoSuchMethodError e) {
		}

		try {
			final JSONArray replyList = comment.getJSONArray("response");
			// The gap line shows only when the comment has at least one reply.
			if (replyList.length() > 0) {
				gapLine.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < replyList.length(); ++i) {
				addReply(layout, replyList.getJSONObject(i));
			}

			// Uses the same "foxeaid:rootid" tag format that addReply uses for reply rows.
			commentView.setTag(comment.getString("foxeaid") + ":"
					+ comment.getString("rootid"));

			ImageLoader.getInstance().displayImage(comment.getString("head_url"), headView);
			nameText.setText(comment.getString("name"));
			campusText.setText(comment.getString("campus"));

			Date time = dateFormat.parse(comment.getString("time"));
			long seconds = time.getTime() / 1000;
			long now = new Date().getTime() / 1000;
			// Same age rule as the header: for example, a delta of 3599 seconds gives "59分钟前".
			long delta = now - seconds;

			String timeStr;
			if (delta < 60) {
				timeStr = "刚刚";
			} else if (delta < 3600) {
				timeStr = delta / 60 + "分钟前";
			} else if (delta < 86400) {
				timeStr = delta / 3600 + "小时前";
			} else {
				timeStr = (time.getMonth() + 1) + "月" + time.getDate() + "日";
			}
			timeText.setText(timeStr);
			if ("1".equals(comment.getString("gender"))) {
				genderView.setImageResource(R.drawable.v2male);
			} else {
				genderView.setImageResource(R.drawable.v2female);
			}

			setCommentText(contentText, prefixText, comment.getString("comment"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The click listener receives this row's reply table, gap line and name view, not the
		// JSON.
		commentView.setOnClickListener(new ReplyToViewClickListener(this, layout, gapLine, nameText));
		commentsTable.addView(commentView);
	}

	/**
	 * Without a login only a toast appears. Otherwise claimDialog is created and shown with the
	 * errand's deadline, and its OK and cancel buttons each receive this fragment rather than the
	 * dialog.
	 */
	final void showClaimDialog() {
		if (!LoginCache.isLoggedIn()) {
			Toast.makeText(getActivity().getApplicationContext(), "请先登录",
					Toast.LENGTH_SHORT).show();
		} else {
			claimDialog = new AlertDialog.Builder(getActivity()).create();
			claimDialog.show();

			Window window = claimDialog.getWindow();
			window.setContentView(R.layout.claim_dg);

			TextView tipsText = (TextView) window
					.findViewById(R.id.claim_dg_tips);
			Button okButton = (Button) window.findViewById(R.id.claim_dg_ok);
			Button cancelButton = (Button) window
					.findViewById(R.id.claim_dg_cancel);

			tipsText.setText("需求截至时间：" + thumb.deadline
					+ "，抢单后通过个人页面，你与需求方将可获得彼此手机号，确定抢单？");

			okButton
					.setOnClickListener(new DismissAndRefreshListener2(this));
			cancelButton.setOnClickListener(new DismissDialogListener7(this));
		}
	}

	/**
	 * The loading dialog is shown before do_new_claim is sent, so it is on screen while the
	 * request runs. GrabOrderCallback3 receives this fragment.
	 */
	final void claimRequest() {
		loadingDialog = LoadingDialog.show(getActivity());
		LoadingDialog.setMessage("我在努力...");
		loadingDialog.show();

		RewardRequest
				.get(String
						.format("http://discovery.service.example/app/do_new_claim?foxeaid=%s&id=%s&timestamp=%s",
								LoginCache.getAccountId(), thumb.id,
								new Date().getTime()),
						new GrabOrderCallback3(this));
	}

	/**
	 * Sends the typed text, with replyPrefix in front, to v2comment_add_plus and adds it on screen
	 * at once, without waiting for the response. Empty input only shows a toast. If replyTable is
	 * null, the text becomes a new top-level comment with an empty reply list. Otherwise it is
	 * appended as a reply inside replyTable.
	 */
	final void submitComment() {
		CommonUtil.hideKeyboard(commentInput);
		// The emotion board is closed and its icon reset before validation, so it closes even when
		// the input is empty.
		if (emotionBoard.getVisibility() == View.VISIBLE) {
			emotionBoard.setVisibility(View.GONE);
			emotionButton.setImageResource(R.drawable.emotion);
		}
		if (commentInput.getText().toString() == null
				|| commentInput.getText().toString().length() <= 0) {

			Toast.makeText(getActivity().getApplicationContext(), "别闹，内容不能为空",
					Toast.LENGTH_SHORT).show();
		} else {

			// The prefix becomes part of both the sent content and the local row. For example,
			// prefix "re " and input "hi" both give "re hi".
			final String response = replyPrefix
					+ commentInput.getText().toString();

			// UTF-8 URL encoding keeps spaces, brackets and non-ASCII text intact in the query
			// string.
			try {
				RewardRequest
						.get(String
								.format("http://discovery.service.example/app/v2comment_add_plus?id=%s&foxeaid=%s&imei=%s&content=%s&rootfoxeaid=%s&rootcommentid=%s",
										thumb.id, LoginCache.getAccountId(),
										CommonUtil.getDeviceId2(),
										URLEncoder.encode(response, "UTF-8"),
										rootUserId, rootCommentId), new ReplySubmitCallback(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// The local row copies the server's comment JSON shape, and its time uses the pattern
			// dateFormat parses, so addComment shows it as "刚刚".
			JSONObject comment = new JSONObject();

			try {
				comment.put("head_url", LoginCache.getAvatarUrl());
				comment.put("name", LoginCache.getUserId());
				comment.put("gender", LoginCache.getUserType());
				comment.put("campus", LoginCache.getSchoolName());
				comment.put("time", CommonUtil
						.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
				comment.put("comment", response);
				comment.put("foxeaid", LoginCache.getAccountId());
				comment.put("rootid", "0");

				if (null == replyTable) {
					comment.put("response", new JSONArray());
					addComment(comment);
				} else {
					if (null != replyFooter
							&& replyFooter.getVisibility() == View.GONE) {
						replyFooter.setVisibility(View.VISIBLE);
					}
					addReply(replyTable, comment);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
