/*
 * Shows one errand in detail and lets the user comment on it. onCreateView fills the header from
 * the errand and uses its status to choose which bottom bar and menu items show. It then wires
 * click handlers and sends GET requests for live status, claimer info, a read record, visitor
 * avatars and the comment list, passing each result to a callback object built with this fragment.
 * Comments become table rows with nested reply rows. The reply-target fields (replyPrefix,
 * rootAccountId, rootCommentId, replyTable, replyTips) are shared with those handlers and read by
 * sendComment.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommentDetailFragment extends Fragment {
	/**
	 * Root of the inflated layout; set in onCreateView and used again in onDestroyView to detach
	 * the layout listener.
	 */
	View rootView;
	private TextView nameView;

	private TextView contentView;

	/**
	 * The errand on display, taken from setup or, when the fragment is recreated, from the "thumb"
	 * entry of the saved state; onCreateView dereferences it at once, so it must be set by then.
	 */
	Errand item;

	ImageEditText commentInput;
	ImageView emotionButton;
	GridView emotionBoard;
	private ImageView backButton;

	private ImageView thumbHead;

	private TextView campusView;

	private ImageView genderView;

	private TextView timeView;

	private Button submitButton;
	/**
	 * Parses server timestamps in yyyy-MM-dd HH:mm:ss form; it is created in onCreateView, so
	 * addComment only works once the view exists.
	 */
	private SimpleDateFormat dateFormat;

	/**
	 * Page number and size of the visitor list request; onCreateView sets them to 1 and 20.
	 */
	private int page;
	private int pageSize;
	TableRow visitorRow;
	private TableLayout commentsTable;

	View bottomBar;

	ArrayList itemList;

	int itemPosition;
	MessageThumbAdapter adapter;
	View bottomSecond;

	private View earnItem;

	private View doneItem;

	private View claimerView;

	ImageView claimerHead;

	TextView claimerName;

	ImageView claimerGender;

	TextView claimerCampus;

	private View claimerTips;
	ImageView moreButton;
	View menuView;
	View menuDelete;
	private View menuFeedback;

	/**
	 * Global layout listener added to the root view tree in onCreateView and removed in
	 * onDestroyView.
	 */
	ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	/**
	 * False from onCreateView until onDestroy sets it true.
	 */
	boolean destroyed;
	int iconSizePx;
	/**
	 * Reply target: null means the next sent comment becomes a new top-level row; otherwise
	 * sendComment appends it to this table and reveals replyTips.
	 */
	TableLayout replyTable;
	View replyTips;
	/**
	 * Sent as rootfoxeaid and rootcommentid; the default target is the errand owner with comment
	 * id "0".
	 */
	String rootAccountId;
	String rootCommentId;
	String claimerPhone;
	boolean loaded;
	private View docommentItem;

	LoadingDialog loadingDialog;

	/**
	 * Builds one reply row and appends it to responseTable. The sender name is HTML-escaped and
	 * wrapped in a colored font tag ahead of the raw comment, so setCommentText can show the name
	 * part as styled HTML and the rest as text with smileys. The row tag is "accountId:rootId",
	 * and tapping the row starts a reply to that name.
	 */
	private void addReply(final TableLayout responseTable, JSONObject response) {
		final View replyRow = LayoutInflater.from(getActivity()).inflate(
				R.layout.v2response_table_row, null);

		final TextView replyName = (TextView) replyRow
				.findViewById(R.id.response_row_content);
		final TextView replyPrefix = (TextView) replyRow
				.findViewById(R.id.response_row_prefix);

		try {
			String str = "<font color='#29aecb'>"
					+ TextUtils.htmlEncode(response.getString("name"))
					+ "</font>" + response.getString("comment");
			setCommentText(replyName, replyPrefix, str);

			String accountId = response.getString("foxeaid");
			String rootId = response.getString("rootid");
			replyRow.setTag(accountId + ":" + rootId);

			final String name = response.getString("name");
			replyRow.setOnClickListener(new ReplyWithNameClickListener(this, responseTable, name));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs outside the try, so a reply whose JSON lacks a key is still added, holding whatever
		// was set before the failure.
		responseTable.addView(replyRow);

	}

	/**
	 * Renders content into commentText and turns each bracketed smiley token into an image span.
	 * When the string holds "</font>" and a full-width colon, everything up to and including the
	 * first such colon goes to commentTag as HTML. For example, "<font
	 * color='#29aecb'>Li</font>：hi" puts a colored "Li：" in the tag and "hi" in the text. Without
	 * a colon, the whole string, tags included, is shown as plain text.
	 */
	private void setCommentText(TextView commentText, TextView commentTag,
			String content) {
		String prefix = "</font>";
		int prefixIndex = content.indexOf(prefix);
		if (-1 != prefixIndex) {
			int index = content.indexOf("：");
			if (-1 != index) {
				String nameText = content.substring(0, index + 1);
				commentTag.setText(Html.fromHtml(nameText));
				content = content.substring(index + 1);
			}
		}
		SpannableString contentSpan = new SpannableString(content);
		// Matches a bracketed run with no inner brackets: in "a[smile]b" it matches "[smile]" from
		// offset 1 to 8, and the image span later covers exactly that range.
		String key = "\\[[^\\[\\]]+\\]"; // 正则表达式，解析含有颜文字
		Pattern pattern = Pattern.compile(key);
		// The matcher runs on the content after the name prefix was cut off, so its offsets line
		// up with contentSpan.
		Matcher matcher = pattern.matcher(content);
		while (matcher.find()) {
			String value = matcher.group();
			String fileName = (String) SmileyLoader.smileyMap.get(value);
			try {
				InputStream is = getActivity().getApplicationContext()
						.getAssets().open("smileys" + File.separator + fileName);
				if (is != null) {
					Bitmap realImage = BitmapFactory.decodeStream(is);
					is.close();
					int width = CommonUtil.smallIconSize;
					int height = CommonUtil.smallIconSize;
					realImage = Bitmap.createScaledBitmap(realImage, width,
							height, true);
					ImageSpan imageSpan = new ImageSpan(getActivity()
							.getApplicationContext(), realImage);
					int start = matcher.start();
					int end = matcher.end();
					contentSpan.setSpan(imageSpan, start, end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} catch (IOException e) {
				// A token whose asset can't be opened stays as plain bracket text.
				Log.e("sms", "Failed to loaded content " + value, e);
			}
		}
		commentText.setText(contentSpan);
	}

	// Intentionally empty.
	static void refresh() {
	}

	/**
	 * Offers phone and SMS contact with the claimer; logged-out users only get a toast. The tips
	 * line shows whatever claimerPhone holds at call time, and both button handlers receive the
	 * dialog.
	 */
	final void showContactDialog() {
		if (!LoginCache.isLoggedIn()) {
			Toast.makeText(getActivity().getApplicationContext(), "请先登录",
					Toast.LENGTH_SHORT).show();
		} else {
			final AlertDialog dg = new AlertDialog.Builder(getActivity())
					.create();
			dg.setCanceledOnTouchOutside(true);
			// The custom layout is set on the window after show() and replaces the dialog's
			// default content; the findViewById calls below depend on that layout.
			dg.show();
			Window window = dg.getWindow();
			window.setContentView(R.layout.connect_dg);
			TextView tips = (TextView) window
					.findViewById(R.id.connect_dg_tips);
			tips.setText("接单同学电话:" + claimerPhone);

			View phone = window.findViewById(R.id.connect_dg_phone);
			View sms = window.findViewById(R.id.connect_dg_sms);
			phone.setOnClickListener(new CallPhoneClickListener4(this, dg));
			sms.setOnClickListener(new SendSmsClickListener4(this, dg));
		}
	}

	/**
	 * Hands in the errand and its list context; call it before the view is created, because
	 * onCreateView reads item directly unless saved state supplies it.
	 */
	public final void setup(final Errand item, final int position,
			final ArrayList result, final MessageThumbAdapter adapter) {
		this.item = item;
		this.itemList = result;
		this.itemPosition = position;
		this.adapter = adapter;
	}

	/**
	 * Builds one top-level comment row and appends it to commentsTable. Replies are added first,
	 * then avatar, name, campus, relative time, gender icon and smiley-rendered content. The row's
	 * click listener aims the next reply at this comment.
	 */
	final void addComment(final JSONObject item) {
		final View commentRow = LayoutInflater.from(getActivity()).inflate(
				R.layout.v2comment_table_row, null);

		final ImageView commentHead = (ImageView) commentRow
				.findViewById(R.id.v2comment_row_head);
		final TextView commentName = (TextView) commentRow
				.findViewById(R.id.v2comment_row_name);
		final ImageView commentGender = (ImageView) commentRow
				.findViewById(R.id.v2comment_row_gender);
		final TextView commentCampus = (TextView) commentRow
				.findViewById(R.id.v2comment_row_campus);
		final TextView commentTime = (TextView) commentRow
				.findViewById(R.id.v2comment_row_time);
		final TextView commentContent = (TextView) commentRow
				.findViewById(R.id.v2comment_row_content);
		final TextView contentTag = (TextView) commentRow
				.findViewById(R.id.v2comment_row_content_prefix);
		final TableLayout responseTable = (TableLayout) commentRow
				.findViewById(R.id.v2comment_row_table);
		final View line = commentRow
				.findViewById(R.id.v2comment_row_gap_line);
		line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		try {
			final JSONArray respone = item.getJSONArray("response");
			if (respone.length() > 0) {
				line.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < respone.length(); i++) {
				addReply(responseTable, respone.getJSONObject(i));
			}

			String accountId = item.getString("foxeaid");
			String rootId = item.getString("rootid");
			commentRow.setTag(accountId + ":" + rootId);

			ImageLoader.getInstance().displayImage(item.getString("head_url"), commentHead);
			commentName.setText(item.getString("name"));
			commentCampus.setText(item.getString("campus"));
			// A missing key or an unparsable time skips every later field in this block, but the
			// row is still added below.
			Date date = dateFormat.parse(item.getString("time"));
			Date current = new Date();
			long before = date.getTime() / 1000;
			long now = current.getTime() / 1000;
			// Relative time from whole seconds: 45 s gives 刚刚, 125 s gives 2分钟前, 7200 s gives
			// 2小时前, and a day or more shows month and day. getMonth is zero-based, hence the +1,
			// so March 5 shows 3月5日.
			if (now - before < 60) {
				commentTime.setText("刚刚");
			} else if (now - before < 3600) {
				commentTime.setText((now - before) / 60 + "分钟前");
			} else if (now - before < 86400) {
				commentTime.setText((now - before) / 3600 + "小时前");
			} else {
				commentTime.setText((date.getMonth() + 1) + "月"
						+ date.getDate() + "日");
			}
			// Only "1" shows the male icon; any other value shows the female one.
			if ("1".equals(item.getString("gender"))) {
				commentGender.setImageResource(R.drawable.v2male);
			} else {
				commentGender.setImageResource(R.drawable.v2female);
			}
			String commentString = item.getString("comment");
			setCommentText(commentContent, contentTag, commentString);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		commentRow.setOnClickListener(new ReplyWithViewClickListener(this, responseTable, line, commentName));
		commentsTable.addView(commentRow);
	}

	/**
	 * Confirmation dialog whose text asks whether to cancel this request; OK and Cancel each get a
	 * handler that holds this fragment and the dialog. Logged-out users only get a toast.
	 */
	final void showClaimDialog() {
		if (!LoginCache.isLoggedIn()) {
			Toast.makeText(getActivity().getApplicationContext(), "请先登录",
					Toast.LENGTH_SHORT).show();
		} else {
			final AlertDialog dg = new AlertDialog.Builder(getActivity())
					.create();
			dg.show();
			Window window = dg.getWindow();
			window.setContentView(R.layout.claim_dg);
			TextView tips = (TextView) window.findViewById(R.id.claim_dg_tips);
			Button ok = (Button) window.findViewById(R.id.claim_dg_ok);
			Button cancel = (Button) window.findViewById(R.id.claim_dg_cancel);
			tips.setText("取消后此需求将不会有同学看到和服务您的需求，确定取消？");
			ok.setOnClickListener(new HideDialogRefreshClickListener(this, dg));
			cancel.setOnClickListener(new DismissDialogClickListener6(this, dg));
		}
	}

	/**
	 * Shows a loading dialog, then asks the server to cancel the errand for the logged-in account.
	 * The millisecond timestamp makes each URL distinct, and DeleteRequestCallback receives the
	 * response.
	 */
	final void cancelClaim() {
		loadingDialog = LoadingDialog.show(getActivity());
		loadingDialog.setMessage("取消中...");
		loadingDialog.show();

		RewardRequest.get(
				String.format("http://discovery.campus.example/minerio/do_new_cancel?"
						+ "foxeaid=%s&id=%s&timestamp=%s",
						LoginCache.getAccountId(), item.id, new Date().getTime()),
				new DeleteRequestCallback(this));
	}

	/**
	 * Text placed before the typed comment when sending; empty for a top-level comment.
	 */
	String replyPrefix;

	/**
	 * Sends the typed comment and shows it at once, without waiting for the server. The keyboard
	 * and smiley board are closed first, and empty input only gets a toast. Both the sent and the
	 * shown text are replyPrefix plus the input; the request URL-encodes it as UTF-8 and also
	 * carries the current reply target ids.
	 */
	final void sendComment() {

		CommonUtil.hideKeyboard(commentInput);
		if (emotionBoard.getVisibility() == View.VISIBLE) {
			emotionBoard.setVisibility(View.GONE);
			emotionButton.setImageResource(R.drawable.emotion);
		}

		// Only the empty string is rejected; whitespace-only input passes.
		if (commentInput.getText().toString() != null
				&& commentInput.getText().toString().length() > 0) {
			String result = replyPrefix + commentInput.getText().toString();
			try {
				String encoded = URLEncoder.encode(result, "UTF-8");
				RewardRequest
						.get(String
								.format("http://discovery.campus.example/minerio/v2comment_add_plus?"
										+ "id=%s&foxeaid=%s&imei=%s&content=%s&rootfoxeaid=%s&rootcommentid=%s",
										item.id,
										LoginCache.getAccountId(),
										CommonUtil.getDeviceId2(), encoded,
										rootAccountId, rootCommentId),
								new PostCountCallback(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// Local copy in the same shape as a server comment, so addComment and addReply can
			// render it; its rootid is always "0".
			final JSONObject newComment = new JSONObject();

			try {
				newComment.put("head_url", LoginCache.getAvatarUrl());
				newComment.put("name", LoginCache.getUserId());
				newComment.put("gender", LoginCache.getUserType());
				newComment.put("campus", LoginCache.getSchoolName());
				newComment.put("time",
						CommonUtil.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
				newComment.put("comment", result);
				newComment.put("foxeaid", LoginCache.getAccountId());

				newComment.put("rootid", "0");

				// No reply table means a new top-level comment with an empty reply list; otherwise
				// the copy goes under the current reply table and the reply tips are revealed.
				if (null == replyTable) {
					newComment.put("response", new JSONArray());
					addComment(newComment);
				} else {
					if (null != replyTips) {
						if (replyTips.getVisibility() == View.GONE) {
							replyTips.setVisibility(View.VISIBLE);
						}
					}
					addReply(replyTable, newComment);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getActivity().getApplicationContext(), "别闹，内容不能为空",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_mepub_accompany_detail,
				container, false);

		// Saved state takes precedence over the errand passed to setup.
		if (null != savedInstanceState) {
			item = savedInstanceState.getParcelable("thumb");
		}

		backButton = (ImageView) rootView
				.findViewById(R.id.mepub_accompany_detail_back);
		thumbHead = (ImageView) rootView
				.findViewById(R.id.mepub_accompanydetail_thumb_head);
		nameView = (TextView) rootView
				.findViewById(R.id.mepub_accompanydetail_thumb_name);
		timeView = (TextView) rootView
				.findViewById(R.id.mepub_accompanydetail_thumb_time);
		genderView = (ImageView) rootView
				.findViewById(R.id.mepub_accompanydetail_thumb_gender);
		campusView = (TextView) rootView
				.findViewById(R.id.mepub_accompanydetail_thumb_campus);
		contentView = (TextView) rootView
				.findViewById(R.id.mepub_accompanydetail_thumb_content);
		commentInput = (ImageEditText) rootView
				.findViewById(R.id.mepub_accompany_detail_comment_input);
		emotionButton = (ImageView) rootView
				.findViewById(R.id.mepub_accompany_detail_emotion);
		emotionBoard = (GridView) rootView
				.findViewById(R.id.mepub_accompany_detail_emotion_board);
		submitButton = (Button) rootView
				.findViewById(R.id.mepub_accompany_detail_submit);
		page = 1;
		pageSize = 20;
		visitorRow = (TableRow) rootView
				.findViewById(R.id.mepub_accompanydetail_visitor_row);
		commentsTable = (TableLayout) rootView
				.findViewById(R.id.mepub_accompanydetail_comments);
		bottomBar = rootView
				.findViewById(R.id.mepub_accompany_detail_bottom);
		bottomSecond = rootView
				.findViewById(R.id.mepub_accompany_detail_bottom2);
		earnItem = rootView
				.findViewById(R.id.mepub_accompany_detail_earn_item);
		docommentItem = rootView
				.findViewById(R.id.mepub_accompany_detail_docomment_item);
		doneItem = rootView
				.findViewById(R.id.mepub_accompany_detail_done_item);
		menuView = rootView.findViewById(R.id.mepub_accompanydetail_menu);
		moreButton = (ImageView)rootView.findViewById(R.id.mepub_accompany_detail_more);
		menuDelete = rootView.findViewById(R.id.mepub_accompanydetail_menu_delete);
		menuFeedback = rootView.findViewById(R.id.mepub_accompanydetail_menu_feedback);

		claimerView = rootView
				.findViewById(R.id.mepub_accompanydetail_claimer);
		claimerHead = (ImageView) rootView
				.findViewById(R.id.mepub_accompanydetail_claimer_head);
		claimerName = (TextView) rootView
				.findViewById(R.id.mepub_accompanydetail_claimer_name);
		claimerGender = (ImageView) rootView
				.findViewById(R.id.mepub_accompanydetail_claimer_gender);
		claimerCampus = (TextView) rootView
				.findViewById(R.id.mepub_accompanydetail_claimer_campus);
		claimerTips = rootView
				.findViewById(R.id.mepub_accompanydetail_claimertipsd1);

		destroyed = false;
		iconSizePx = CommonUtil.dpToPx(getActivity(), 32.0F);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		replyPrefix = "";

		loaded = false;
		layoutListener = new KeyboardLayoutListener7(this);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

		// Live status is requested only when logged in; the later requests go out either way with
		// whatever LoginCache.getAccountId() returns.
		if (LoginCache.isLoggedIn()) {
			RewardRequest
					.get(String
							.format("http://discovery.campus.example/minerio/real_time_info?id=%s&foxeaid=%s&timestamp=%s",
									item.id,
									LoginCache.getAccountId()
											, "" + new Date().getTime()),
							new ListStatusResponseCallback(this));
		}

		rootAccountId = item.foxeaId;
		rootCommentId = "0";

		ImageLoader.getInstance().displayImage(item.headUrl, thumbHead);
		nameView.setText(item.name);
		campusView.setText(item.campus);
		try {
			Date date = dateFormat.parse(item.publishTime);
			Date current = new Date();
			long before = date.getTime() / 1000;
			long now = current.getTime() / 1000;
			String str = null;
			if (now - before < 60) {
				str = "刚刚";
			} else if (now - before < 3600) {
				str = (now - before) / 60 + "分钟前";
			} else if (now - before < 86400) {
				str = (now - before) / 3600 + "小时前";
			} else {
				str = (date.getMonth() + 1) + "月" + date.getDate() + "日";
			}
			timeView.setText(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if ("1".equals(item.gender)) {
			genderView.setImageResource(R.drawable.v2male);
		} else {
			genderView.setImageResource(R.drawable.v2female);
		}
		// Each field is HTML-escaped before the parts are joined with <br/>, so characters such as
		// < in user text show literally; a null field shows as "null" through String.valueOf.
		String content = "内容：" + TextUtils.htmlEncode(String.valueOf(item.content)) + "<br/>";
		content += "要求：" + TextUtils.htmlEncode(String.valueOf(item.location)) + "<br/>";
		content += "大概时间：" + TextUtils.htmlEncode(String.valueOf(item.deadline));
		contentView.setText(Html.fromHtml(content));

		// Statuses "2", "3" and "6" swap in the second bottom bar, show the claimer section and
		// load the claimer info.
		if ("2".equals(item.status) || "3".equals(item.status) || "6".equals(item.status)) {
			bottomSecond.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.GONE);
			claimerTips.setVisibility(View.VISIBLE);
			claimerView.setVisibility(View.VISIBLE);

			RewardRequest.get(String.format(
					"http://discovery.campus.example/minerio/claimed_info?id=%s&foxeaid=%s",
					item.id, LoginCache.getAccountId()),
					new LoadUserInfoCallback(this));
		}

		docommentItem.setOnClickListener(new HideKeyboardClickListener2(this));
		earnItem.setOnClickListener(new DefaultPhoneClickListener(this));
		campusView.setOnClickListener(new ClearReplyClickListener3(this));
		nameView.setOnClickListener(new ClearReplyClickListenerB(this));
		contentView.setOnClickListener(new ClearReplyClickListenerC(this));


		// Sent with no callback, so nothing here reads its response.
		RewardRequest
				.get(String
						.format("http://discovery.campus.example/minerio/read_record?id=%s&foxeaid=%s",
								item.id,
								LoginCache.getAccountId()), null);

		commentInput.setOnTouchListener(new HideEmotionTouchListenerB(this));

		emotionButton.setOnClickListener(new ToggleEmotionClickListenerB(this));
		emotionBoard.setAdapter(new SmileyAdapter(getActivity()));
		emotionBoard.setOnItemClickListener(new EmotionItemClickListenerB(this));

		submitButton
				.setOnClickListener(new ResetReplyClickListener4(this));
		backButton.setOnClickListener(new BackClickListener12(this));

		// Delete stays in the menu only for status "1", and the done item only for status "3".
		if (!"1".equals(item.status)) {
			menuDelete.setVisibility(View.GONE);
		}
		if (!"3".equals(item.status)) {
			doneItem.setVisibility(View.GONE);
		}
		moreButton.setOnClickListener(new ToggleBoxClickListener(this));
		menuDelete.setOnClickListener(new HideBoxRefreshClickListener(this));

		doneItem.setOnClickListener(new HideBoxStaticRefreshClickListener(this));

		menuFeedback.setOnClickListener(new OpenReplyFragmentClickListener(this));

		// First page of visitor avatars, 20 per page.
		RewardRequest.get(String.format(
				"http://discovery.campus.example/minerio/read_record_list?id=%s&pageno=%d&numperpage=%d",
				item.id, page, pageSize),
				new LoadHeadImagesCallback(this));

		RewardRequest.get(String.format(
				"http://discovery.campus.example/minerio/v2comment_list_plus?"
						+ "id=%s&timestamp=%s", item.id,
				"" + new Date().getTime()), new LoadItemsCallback(this));

		return rootView;
	}

	/**
	 * Detaches the layout listener added in onCreateView; below API 16 the older method name is
	 * used, because removeOnGlobalLayoutListener does not exist there.
	 */
	@Override
	public void onDestroyView() {
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
			rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		} else {
			rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		}
		super.onDestroyView();
	}

	@Override
	public final void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("thumb", item);
	}
}
