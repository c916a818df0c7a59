/*
 * Shows the detail screen of one errand: the poster's avatar, name, campus, relative publish time,
 * delivery place and remaining time, one row per ordered goods entry, visitor avatars and a
 * threaded comment list, with an input bar and smiley board for posting. onCreateView binds the
 * views, fills the header from item, wires click listeners from this package and starts
 * RewardRequest loads for visitors and comments. replyPrefix, rootFoxeaId, rootCommentId and
 * replyTable are package-visible state shared with those listeners, and submitComment reads them
 * to decide whether a post becomes a new comment or a reply. item must be set through setItem, or
 * restored from saved state, before onCreateView runs.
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
import com.minerio.util.ShoppingData;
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

public final class AccompanyDetailFragmentBase extends Fragment {

	/** Foxea ID of the root commenter */
	String rootFoxeaId;
	/**
	 * Comment id sent as rootcommentid with each post; "0" targets the errand itself and is the
	 * value set in onCreateView and by ClearReplyListener.
	 */
	String rootCommentId;

	private Button hideButton;
	private View hideItem;
	private View docommentItem;
	private View earnItem;

	/** The errand shown by this fragment */
	Errand item;

	/** The root view of current fragment */
	View rootView;

	private ImageView headImage;
	private ImageView genderImage;
	private ImageView backButton;

	private TextView nameView;
	private TextView timeView;
	private TextView campusView;
	private TextView contentView;

	ImageView emotionButton;
	ImageEditText commentInput;

	private Button submitButton;

	ImageView moreButton;

	/** Reply receiver prefix */
	String replyPrefix;

	/** Smiley board */
	GridView emotionBoard;

	/** Bottom bar shown while the keyboard is open */
	View bottomBar;
	/** Bottom bar shown while the keyboard is closed */
	View bottomBar2;

	/** Comments holder */
	private TableLayout commentsTable;
	/**
	 * Receives one row per goods entry parsed from item.location in addGoodsRows.
	 */
	private TableLayout selectTable;

	/**
	 * Target of the next post: null makes submitComment add a new top-level comment, otherwise the
	 * new entry is appended to this table as a reply.
	 */
	TableLayout replyTable;

	View menuView;
	private View menuCancel;
	private View menuDone;

	/** Icon size in pixels */
	int iconSizePx;

	/** Date format used by backend service */
	private SimpleDateFormat dateFormat;

	/** Made visible when a reply is added */
	View emptyHint;

	/**
	 * When set, the next global layout pass is skipped once.
	 */
	boolean ignoreLayout;

	/** Flag determines whether the fragment is destroyed or not */
	boolean destroyed;

	/** Row of visitor avatars */
	TableRow visitorRow;

	/** Current page no */
	private int pageNo;

	/** Number of visitors per page */
	private int pageSize;

	/**
	 * Registered in onCreateView and removed in onDestroyView. KeyboardLayoutListener3 and
	 * EmotionToggleListener2 detach it and attach it again while they run.
	 */
	ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	/**
	 * Builds one reply row: the replier's name in a coloured font tag is joined to the comment
	 * text and split again by renderComment, then the row is tagged, made clickable and appended
	 * to the given table.
	 */
	private void addReply(TableLayout table, JSONObject json) {
		LayoutInflater inflator = LayoutInflater.from(getActivity());
		View row = inflator.inflate(R.layout.v2response_table_row, null);
		TextView content = (TextView) row.findViewById(R.id.response_row_content);
		TextView prefix = (TextView) row.findViewById(R.id.response_row_prefix);
		try {
			String contentTxt = "<font color='#29aecb'>" + json.getString("name") + "</font>" + json.getString("comment");
			renderComment(content, prefix, contentTxt);
			// Tag is "foxeaid:rootid", for example "12:0" for commenter 12 with root id 0.
			row.setTag(json.getString("foxeaid") + ":" + json.getString("rootid"));
			String commenterName = json.getString("name");
			row.setOnClickListener(new ReplyToTextListener(this, table, commenterName));
		} catch (JSONException e1) {
			// A missing key stops filling the row, but the row is still appended below, partly
			// empty.
			e1.printStackTrace();
		}
		table.addView(row);
	}

	/**
	 * Splits off the name part and renders bracketed smiley tokens as images. When the text holds
	 * a closing font tag and a full-width colon, everything up to and including the first such
	 * colon is parsed as HTML into prefix and the rest becomes the content; e.g. "<font
	 * ...>Ann</font>：hi" gives prefix "Ann：" and content "hi". Without both, prefix keeps its text
	 * and the whole string goes to content.
	 */
	private void renderComment(TextView content, TextView prefix, String contentTxt) {
		if (-1 != contentTxt.indexOf("</font>")) {
			int idx = contentTxt.indexOf("：");
			if (-1 != idx) {
				prefix.setText(Html.fromHtml(contentTxt.substring(0, idx + 1)));
				contentTxt = contentTxt.substring(idx + 1);
			}
		}
		SpannableString ss = new SpannableString(contentTxt);
		// Matches a bracketed token with no brackets inside, such as "[x]"; each match is looked
		// up in SmileyLoader.smileyMap to get an asset file name under smileys/.
		final Pattern pattern = Pattern.compile("\\[[^\\[\\]]+\\]");
		Matcher m = pattern.matcher(contentTxt);
		while (m.find()) {
			try {
				InputStream is = getActivity().getApplicationContext().getAssets()
						.open("smileys" + File.separator + SmileyLoader.smileyMap.get(m.group()));
				if (null != is) {
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					ImageSpan span = new ImageSpan(getActivity().getApplicationContext(),
							Bitmap.createScaledBitmap(bitmap, CommonUtil.smallIconSize, CommonUtil.smallIconSize, true));
					// The span covers exactly the matched token's characters, so the bracket text
					// is drawn as the image.
					ss.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} catch (IOException e) {
				Log.e("sms", "Failed to loaded content " + m.group(), e);
			}
		}
		content.setText(ss);
	}

	/**
	 * item.location has the form "index:count|index:count". Each index points into the parallel
	 * ShoppingData arrays. For example, "0:2|3:1" adds two rows: entry 0 with 2 pieces and entry 3
	 * with 1 piece. A non-numeric part or an index outside the arrays throws, and the exception
	 * leaves onCreateView.
	 */
	private void addGoodsRows() {
		// The pipe is escaped because split takes a regular expression; an entry without a colon
		// makes goodsSingle[1] throw.
		String[] goodsTxt = item.location.split("\\|");
		for (int i = 0; i < goodsTxt.length; i++) {
			String[] goodsSingle = goodsTxt[i].split(":");
			int idx = Integer.parseInt(goodsSingle[0]);
			int count = Integer.parseInt(goodsSingle[1]);
			LayoutInflater inflator = LayoutInflater.from(getActivity());
			View row = inflator.inflate(R.layout.shoppingdetail_table_row, null);
			ImageView icon = (ImageView) row.findViewById(R.id.shoppingdetailtablerow_pic);
			TextView desc = (TextView) row.findViewById(R.id.shoppingdetailtablerow_desc);
			TextView price = (TextView) row.findViewById(R.id.shoppingdetailtablerow_price);
			TextView selected = (TextView) row.findViewById(R.id.shoppingdetailtablerow_selected);
			icon.setImageResource(ShoppingData.icons[idx]);
			desc.setText(ShoppingData.names[idx]);
			// Label reads as an approximate price per unit, taken from the same index in the
			// prices and units arrays.
			price.setText("约" + ShoppingData.prices[idx] + "元/" + ShoppingData.units[idx]);
			selected.setText(count + "件");
			selectTable.addView(row);
		}
	}

	/**
	 * Show a confirm dialog for claiming a bounty
	 */
	final void showClaimDialog() {
		// Without a login only a toast is shown and no dialog opens.
		if (!LoginCache.isLoggedIn()) {
			Toast.makeText(getActivity().getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
		} else {
			AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
			// show() runs before setContentView so the dialog's window is set up before claim_dg
			// is put in as its content.
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.claim_dg);
			TextView content = (TextView) window.findViewById(R.id.claim_dg_tips);
			Button proceed = (Button) window.findViewById(R.id.claim_dg_ok);
			Button cancel = (Button) window.findViewById(R.id.claim_dg_cancel);

			// Any payType other than "online", null included, gets the offline-payment text.
			if ("online".equals(item.payType)) {
				content.setText("该任务为线上支付，请联系需求方确认支付，\n亲，确定交付完成？");
			} else {
				content.setText("该任务为线下支付, 请确定已当面收到报酬，\n亲，确定交付完成？");
			}

			proceed.setOnClickListener(new ClaimFinishListener2(this, dialog));
			cancel.setOnClickListener(new DialogDismissListener(this, dialog));
		}
	}

	public final void setItem(Errand item) {
		this.item = item;
	}

	/**
	 * Builds one top-level comment row: its replies are added first into the row's own table, then
	 * avatar, name, campus, relative time, gender icon and text are filled in, and the row is
	 * appended to commentsTable. submitComment also calls it with a locally built JSON object.
	 */
	final void addComment(JSONObject json) {
		LayoutInflater inflator = LayoutInflater.from(getActivity());
		View row = inflator.inflate(R.layout.v2comment_table_row, null);
		// Define local widget binding
		ImageView head = (ImageView) row.findViewById(R.id.v2comment_row_head);
		TextView name = (TextView) row.findViewById(R.id.v2comment_row_name);
		ImageView gender = (ImageView) row.findViewById(R.id.v2comment_row_gender);
		TextView campus = (TextView) row.findViewById(R.id.v2comment_row_campus);
		TextView time = (TextView) row.findViewById(R.id.v2comment_row_time);
		TextView content = (TextView) row.findViewById(R.id.v2comment_row_content);
		TextView prefix = (TextView) row.findViewById(R.id.v2comment_row_content_prefix);
		TableLayout table = (TableLayout) row.findViewById(R.id.v2comment_row_table);
		View gapLine = row.findViewById(R.id.v2comment_row_gap_line);
		// Software layer for the gap line
		gapLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		try {
			// A comment without a "response" array throws here, skipping every field below; the
			// row is still appended with its click listener.
			JSONArray responses = json.getJSONArray("response");
			// The gap line is only switched on here, never off, so rows without replies keep the
			// layout's visibility.
			if (responses.length() > 0) {
				gapLine.setVisibility(View.VISIBLE);
			}
			// Add reply components
			for (int i = 0; i < responses.length(); i++) {
				addReply(table, responses.getJSONObject(i));
			}
			// Set the text fields from Json
			row.setTag(json.getString("foxeaid") + ":" + json.getString("rootid"));
			ImageLoader loader = ImageLoader.getInstance();
			String url = json.getString("head_url");
			loader.displayImage(url, head);
			name.setText(json.getString("name"));
			campus.setText(json.getString("campus"));
			Date d = dateFormat.parse(json.getString("time"));
			// distance is whole seconds since the comment time; e.g. 150 gives 2 minutes, 7200
			// gives 2 hours, and 86400 or more shows month and day. A time in the future gives a
			// negative distance and falls into the first branch.
			long l = d.getTime() / 1000;
			long distance = new Date().getTime() / 1000 - l;
			String timeTxt;
			if (distance < 60) {
				timeTxt = "刚刚";
			} else if (distance < 3600) {
				timeTxt = (distance / 60) + "分钟前";
			} else if (distance < 3600 * 24) {
				timeTxt = (distance / 3600) + "小时前";
			} else {
				// Date.getMonth is zero-based, hence the +1.
				timeTxt = (d.getMonth() + 1) + "月" + d.getDate() + "日";
			}
			time.setText(timeTxt);
			// Gender "1" selects the male icon; any other value, the female one.
			if ("1".equals(json.getString("gender"))) {
				gender.setImageResource(R.drawable.v2male);
			} else {
				gender.setImageResource(R.drawable.v2female);
			}
			String contentTxt = json.getString("comment");
			renderComment(content, prefix, contentTxt);
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Set outside the try so a partly filled row still responds to taps.
		row.setOnClickListener(new ReplyToViewListener(this, table, gapLine, name));
		commentsTable.addView(row);
	}

	/**
	 * Show confirm dialog for dropping a bounty
	 */
	final void showAbandonDialog() {
		// Reuses the claim_dg layout with its own text and listeners; without a login only a toast
		// appears.
		if (!LoginCache.isLoggedIn()) {
			Toast.makeText(getActivity().getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
		} else {
			AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.claim_dg);
			TextView content = (TextView) window.findViewById(R.id.claim_dg_tips);
			Button proceed = (Button) window.findViewById(R.id.claim_dg_ok);
			Button cancel = (Button) window.findViewById(R.id.claim_dg_cancel);

			content.setText("取消将放弃帮助有需要的同学，确定取消？");

			proceed.setOnClickListener(new ClaimCancelListener2(this, dialog));
			cancel.setOnClickListener(new DialogCloseListener(this, dialog));
		}
	}

	/**
	 * 递交本次留言更新到服务器并在当前列表中用图形标记
	 */
	final void submitComment() {
		// Posts the input as a comment or reply and shows it in the list at once, without waiting
		// for the server's answer.
		CommonUtil.hideKeyboard(commentInput);
		if (emotionBoard.getVisibility() == View.VISIBLE) {
			emotionBoard.setVisibility(View.GONE);
			emotionButton.setImageResource(R.drawable.emotion);
		}

		// replyPrefix is empty for a top-level comment, so content is empty only when both prefix
		// and input are.
		String content = replyPrefix + commentInput.getText().toString();

		if (null != content && content.length() > 0) {
			try {
				// Only content is URL-encoded; the errand id, account id, device id and root ids
				// are formatted into the query as they are. PostCommentCallback receives the
				// server reply.
				RewardRequest.get(
						String.format(
								"http://api.example/app/v2comment_add_plus?id=%s&foxeaid=%s&imei=%s&content=%s&rootfoxeaid=%s&rootcommentid=%s",
								item.id, LoginCache.getAccountId(), CommonUtil.getDeviceId2(),
								URLEncoder.encode(content, "UTF-8"), rootFoxeaId, rootCommentId),
						new PostCommentCallback(this));
			} catch (UnsupportedEncodingException e1) {
				// Every Java platform must support UTF-8, so this branch is not reached in
				// practice; the local entry below is added either way.
				e1.printStackTrace();
			}

			// The local entry carries the same keys as the server's comment JSON, so addComment
			// and addReply can render it.
			JSONObject comment = new JSONObject();
			try {
				comment.put("head_url", LoginCache.getAvatarUrl());
				comment.put("name", LoginCache.getUserId());
				comment.put("gender", LoginCache.getUserType());
				comment.put("campus", LoginCache.getSchoolName());
				comment.put("time", CommonUtil.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
				comment.put("comment", content);
				comment.put("foxeaid", LoginCache.getAccountId());
				/*
				 * Append to the current view component, if reply table is not
				 * null, it means it does not need to append a new comment to
				 * the comments list, instead, it just adds the new reply to the
				 * tail of a comment's reply list
				 */
				/* 无回复?这是一条新评论! */
				comment.put("rootid", "0");
				if (null == replyTable) {
					// addComment reads "response" with getJSONArray, so an empty array is needed
					// to avoid a JSONException there.
					comment.put("response", new JSONArray());
					addComment(comment);
				} else {
					// emptyHint is only made visible here, and only when it is non-null and GONE;
					// INVISIBLE is left as it is.
					if (null != emptyHint && View.GONE == emptyHint.getVisibility()) {
						emptyHint.setVisibility(View.VISIBLE);
					}
					addReply(replyTable, comment);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		} else {
			Toast.makeText(getActivity().getApplicationContext(), "别闹，内容不能为空", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A saved state replaces any item given through setItem with the copy stored under "thumb"
		// by onSaveInstanceState.
		rootView = inflater.inflate(R.layout.frag_mecla_shopping_detail, container, false);
		if (null != savedInstanceState) {
			item = savedInstanceState.getParcelable("thumb");
		}

		// ++ Navigation controls
		backButton = (ImageView) rootView.findViewById(R.id.mecla_shopping_detail_back);

		// -- Navigation controls
		// ++ Thumb top information bar
		headImage = (ImageView) rootView.findViewById(R.id.mecla_shoppingdetail_thumb_head);
		nameView = (TextView) rootView.findViewById(R.id.mecla_shoppingdetail_thumb_name);
		timeView = (TextView) rootView.findViewById(R.id.mecla_shoppingdetail_thumb_time);
		genderImage = (ImageView) rootView.findViewById(R.id.mecla_shoppingdetail_thumb_gender);
		campusView = (TextView) rootView.findViewById(R.id.mecla_shoppingdetail_thumb_campus);
		contentView = (TextView) rootView.findViewById(R.id.mecla_shoppingdetail_thumb_content);
		// -- Thumb top information bar
		// ++ Bottom input controls
		commentInput = (ImageEditText) rootView.findViewById(R.id.mecla_shopping_detail_comment_input);
		emotionButton = (ImageView) rootView.findViewById(R.id.mecla_shopping_detail_emotion);
		emotionBoard = (GridView) rootView.findViewById(R.id.mecla_shopping_detail_emotion_board);
		submitButton = (Button) rootView.findViewById(R.id.mecla_shopping_detail_submit);
		// First page of 20 visitors, used by the read_record_list request further down.
		pageNo = 1;
		pageSize = 20;

		// -- Bottom input controls
		// ++ Middle Avatars table
		visitorRow = (TableRow) rootView.findViewById(R.id.mecla_shoppingdetail_visitor_row);
		// -- Middle Avatars table
		// ++ Middle layered bounty comments
		commentsTable = (TableLayout) rootView.findViewById(R.id.mecla_shoppingdetail_comments);
		// -- Middle layered bounty comments

		// ++ Bottom Action Bar
		bottomBar = rootView.findViewById(R.id.mecla_shopping_detail_bottom);
		bottomBar2 = rootView.findViewById(R.id.mecla_shopping_detail_bottom2);
		earnItem = rootView.findViewById(R.id.mecla_shopping_detail_earn_item);
		docommentItem = rootView.findViewById(R.id.mecla_shopping_detail_docomment_item);
		rootView.findViewById(R.id.mecla_shopping_detail_earn);
		hideButton = (Button) rootView.findViewById(R.id.mecla_shopping_detail_hide);
		hideItem = rootView.findViewById(R.id.mecla_shopping_detail_hide_item);
		selectTable = (TableLayout) rootView.findViewById(R.id.mecla_shoppingdetail_select_table);
		menuView = rootView.findViewById(R.id.mecla_shoppingdetail_menu);
		moreButton = (ImageView) rootView.findViewById(R.id.mecla_shopping_detail_more);
		menuCancel = rootView.findViewById(R.id.mecla_shoppingdetail_menu_cancel);
		menuDone = rootView.findViewById(R.id.mecla_shoppingdetail_menu_done);
		// -- Bottom Action Bar

		destroyed = false;
		// 32 dp converted to pixels for this device.
		iconSizePx = CommonUtil.dpToPx(getActivity(), 32);
		// The same pattern parses item.publishTime, item.deadline and each comment's "time".
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		replyPrefix = "";
		// Keyboard layout listener
		ignoreLayout = false;
		// Registered here and removed in onDestroyView; KeyboardLayoutListener3 swaps the bottom
		// bars on layout passes.
		layoutListener = new KeyboardLayoutListener3(this);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

		addGoodsRows();

		// ++ Set default values for thumb item
		rootFoxeaId = item.foxeaId;
		// Default reply target is the errand poster with root id "0", the same state
		// ClearReplyListener restores.
		rootCommentId = "0";
		ImageLoader loader = ImageLoader.getInstance();
		loader.displayImage(item.headUrl, headImage);
		nameView.setText(item.name);
		campusView.setText(item.campus);
		try {
			// Same relative-time rule as addComment, applied once to item.publishTime; a parse
			// failure leaves timeView unset.
			Date d = dateFormat.parse(item.publishTime);
			long date = d.getTime() / 1000;
			long distance = new Date().getTime() / 1000 - date;
			String time;
			if (distance < 60) {
				time = "刚刚";
			} else if (distance < 3600) {
				time = (distance / 60) + "分钟前";
			} else if (distance < 3600 * 24) {
				time = (distance / 3600) + "小时前";
			} else {
				time = (d.getMonth() + 1) + "月" + d.getDate() + "日";
			}
			timeView.setText(time);
		} catch (ParseException e2) {
			e2.printStackTrace();
		}
		if ("1".equals(item.gender)) {
			genderImage.setImageResource(R.drawable.v2male);
		} else {
			genderImage.setImageResource(R.drawable.v2female);
		}
		// Remaining time is computed once here and not refreshed. E.g. 3725 seconds left gives 1
		// hour, 2 minutes, 5 seconds (3725/3600 = 1, 125/60 = 2, 125%60 = 5). A past deadline
		// gives the expired label, and a parse failure leaves the text empty.
		long expire;
		String deadline = "";
		try {
			Date d = dateFormat.parse(item.deadline);
			expire = d.getTime() / 1000;
			long now = new Date().getTime() / 1000;
			if (expire < now) {
				deadline = "已过期或结单";
			} else {
				expire -= now;
				long hours = expire / 3600;
				long minutes = (expire % 3600) / 60;
				long seconds = (expire % 3600) % 60;
				StringBuilder sb = new StringBuilder();
				sb.append(hours).append("小时").append(minutes).append("分").append(seconds).append("秒");
				deadline = sb.toString();
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// item.content goes into the HTML string as it is, so any markup in it is rendered by
		// Html.fromHtml.
		String content = "<b>送达地点：</b>" + item.content + "<br/><b>剩余时间：</b>" + deadline;
		contentView.setText(Html.fromHtml(content));

		hideItem.setVisibility(View.GONE);

		// Action bar
		docommentItem.setOnClickListener(new HideKeyboardListener2(this));
		hideButton.setOnClickListener(new ToggleInputPanelListener(this));
		earnItem.setOnClickListener(new EarnClickListener(this));
		campusView.setOnClickListener(new ResetReplyListener3(this));
		nameView.setOnClickListener(new ClearInputListener2(this));
		contentView.setOnClickListener(new ClearReplyListener(this));
		// Records this visit; with a null callback the response is not handled.
		RewardRequest.get(
				String.format("http://api.example/app/read_record?id=%s&foxeaid=%s", item.id,
						LoginCache.getAccountId()), null);
		commentInput.setOnTouchListener(new EmotionHideTouchListener(this));
		emotionButton.setOnClickListener(new EmotionToggleListener3(this));
		emotionBoard.setAdapter(new SmileyAdapter(getActivity()));
		emotionBoard.setOnItemClickListener(new SmileyItemClickListener3(this));
		submitButton.setOnClickListener(new CommentResetListener(this));
		backButton.setOnClickListener(new BackClickListener10(this));

		// The more button is shown only for status "2"; its listener is attached either way.
		if (!"2".equals(item.status)) {
			moreButton.setVisibility(View.GONE);
		}
		moreButton.setOnClickListener(new MoreToggleListener(this));
		menuCancel.setOnClickListener(new MenuHideListener(this));
		menuDone.setOnClickListener(new ConnectMenuListener(this));

		// Loads visitor avatars and the comment list, handled by LoadAvatarsCallback and
		// LoadCommentsCallback; the comment request carries the current time in milliseconds as
		// timestamp.
		RewardRequest.get(String.format(
				"http://api.example/app/read_record_list?id=%s&pageno=%d&numperpage=%d", item.id, pageNo,
				pageSize), new LoadAvatarsCallback(this));
		// Load the associated comments of the current bounty
		RewardRequest.get(String.format(
				"http://api.example/app/v2comment_list_plus?id=%s&timestamp=%s", item.id, ""
						+ (new Date().getTime())), new LoadCommentsCallback(this));
		return rootView;
	}

	@Override
	public final void onDestroyView() {
		// removeOnGlobalLayoutListener exists only from API 16; older releases use the earlier
		// method name.
		if (android.os.Build.VERSION.SDK_INT < 16) {
			rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		} else {
			rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		}
		super.onDestroyView();
	}

	@Override
	public final void onDestroy() {
		// Set before the superclass call; onCreateView sets it back to false.
		destroyed = true;
		super.onDestroy();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Errand is stored as a Parcelable under the key onCreateView reads back.
		outState.putParcelable("thumb", item);
	}
}
