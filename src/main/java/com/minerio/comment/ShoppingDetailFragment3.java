/*
 * Shows one errand post in detail and hosts its comment thread. onCreateView binds the views,
 * fills the requirement table from the post's location string, shows the author and a relative
 * time, attaches the listener classes, and fires requests for a read record, the visitor list and
 * the comment list. The listener classes receive this fragment and work on its package-visible
 * fields. rootFoxeaId, rootCommentId, replyTable and replyPrefix pick the target of the next
 * comment, and submitComment reads them both to post it and to show it locally. The post must be
 * supplied through setThumb or saved state before the view is created.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.content.res.AssetManager;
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

public final class ShoppingDetailFragment3 extends Fragment {
	/**
	 * The post being shown. onCreateView reads it at once, so it must already be set by setThumb
	 * or restored from the "thumb" Parcelable.
	 */
	Errand thumb;
	View rootView;
	/**
	 * Holds the most recent dialog built by showClaimDialog; each call replaces it.
	 */
	AlertDialog claimDialog;
	private View earnItem, docommentItem;
	private Button hideButton;
	View hideItem;
	private ImageView backButton;
	private ImageView thumbHead;
	private TextView thumbName;
	private TextView thumbTime;
	private ImageView thumbGender;
	private TextView thumbCampus;
	private TextView thumbContent;
	ImageView emotionToggle;
	ImageEditText commentInput;
	GridView emotionBoard;
	private Button submitButton;
	private TableLayout commentsTable;
	TableRow visitorRow;
	/**
	 * Wherever code here or in ShoppingLayoutListener changes these two bars, it gives them
	 * opposite visibilities.
	 */
	View bottomBar, bottomBarAlt;
	private TextView earnText;
	private TableLayout selectTable;

	// 评论或刷新评论相关的
	// 目前评论和相应的ID，每当页面初始化后，通过点击一条评论与评论的回复来修改ID
	String rootFoxeaId;
	/**
	 * "0" is the value used together with a null replyTable, in which case submitComment adds a
	 * new top-level row.
	 */
	String rootCommentId;
	/**
	 * When non-null, submitComment puts the local copy of a new comment into this table as a reply
	 * instead of adding a comment row.
	 */
	TableLayout replyTable;
	/**
	 * If this block is hidden when a reply is added locally, submitComment makes it visible.
	 */
	View replyBlock;
	// 回复评论时加在评论内容前面的前缀
	String replyPrefix;
	// 界面已销毁时为 true
	boolean destroyed;
	/**
	 * Parses server times of the form yyyy-MM-dd HH:mm:ss in the device's default time zone.
	 */
	private SimpleDateFormat dateFormat;

	// 表情、头像相关的
	int iconSize;
	/**
	 * Paging for the visitor list request; only page 1 of 20 entries is requested here.
	 */
	private int pageNo;
	private int pageSize;

	// 为 true 时忽略下一次全局布局回调
	boolean skipLayoutPass;
	ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	/**
	 * 填充要求的其他内容
	 */
	private void fillSelectTable() {
		// location holds pipe-separated type:count pairs. For example, "0:2|3:1" produces two
		// rows: type 0 with 2 selected and type 3 with 1 selected.
		String[] items = thumb.location.split("\\|");
		for (int i = 0; i < items.length; i++) {
			String[] values = items[i].split(":");
			// type indexes ShoppingData's parallel icons, names, prices and units arrays, so it
			// must be within their range. A non-numeric part throws NumberFormatException.
			int type = Integer.parseInt(values[0]);
			int selected = Integer.parseInt(values[1]);
			View row = LayoutInflater.from(getActivity()).inflate(R.layout.shoppingdetail_table_row, null);
			((ImageView) row.findViewById(R.id.shoppingdetailtablerow_pic)).setImageResource(ShoppingData.icons[type]);
			((TextView) row.findViewById(R.id.shoppingdetailtablerow_desc)).setText(ShoppingData.names[type]);
			((TextView) row.findViewById(R.id.shoppingdetailtablerow_price)).setText("约" + ShoppingData.prices[type] + "元/"
					+ ShoppingData.units[type]);
			((TextView) row.findViewById(R.id.shoppingdetailtablerow_selected)).setText(selected + "件");
			selectTable.addView(row);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_shopping_detail, container, false);
		// A restored state overrides any thumb given through setThumb, so a recreated fragment
		// still has its post.
		if (null != savedInstanceState) {
			thumb = savedInstanceState.getParcelable("thumb");
		}
		backButton = (ImageView) rootView.findViewById(R.id.shopping_detail_back);
		thumbHead = (ImageView) rootView.findViewById(R.id.shoppingdetail_thumb_head);
		thumbName = (TextView) rootView.findViewById(R.id.shoppingdetail_thumb_name);
		thumbTime = (TextView) rootView.findViewById(R.id.shoppingdetail_thumb_time);
		thumbGender = (ImageView) rootView.findViewById(R.id.shoppingdetail_thumb_gender);
		thumbCampus = (TextView) rootView.findViewById(R.id.shoppingdetail_thumb_campus);
		thumbContent = (TextView) rootView.findViewById(R.id.shoppingdetail_thumb_content);
		commentInput = (ImageEditText) rootView.findViewById(R.id.shopping_detail_comment_input);
		emotionToggle = (ImageView) rootView.findViewById(R.id.shopping_detail_emotion);
		emotionBoard = (GridView) rootView.findViewById(R.id.shopping_detail_emotion_board);
		submitButton = (Button) rootView.findViewById(R.id.shopping_detail_submit);

		pageNo = 1;
		pageSize = 20;

		visitorRow = (TableRow) rootView.findViewById(R.id.shoppingdetail_visitor_row);
		commentsTable = (TableLayout) rootView.findViewById(R.id.shoppingdetail_comments);
		bottomBar = rootView.findViewById(R.id.shopping_detail_bottom);
		bottomBarAlt = rootView.findViewById(R.id.shopping_detail_bottom2);
		earnItem = rootView.findViewById(R.id.shopping_detail_earn_item);
		docommentItem = rootView.findViewById(R.id.shopping_detail_docomment_item);
		earnText = (TextView) rootView.findViewById(R.id.shopping_detail_earn);
		hideButton = (Button) rootView.findViewById(R.id.shopping_detail_hide);
		hideItem = rootView.findViewById(R.id.shopping_detail_hide_item);
		selectTable = (TableLayout) rootView.findViewById(R.id.shoppingdetail_select_table);

		destroyed = false;
		iconSize = CommonUtil.dpToPx(getActivity(), 32);

		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// Starts with no reply prefix and no skipped layout pass. The layout listener registered
		// here is removed again in onDestroyView.
		replyPrefix = "";
		skipLayoutPass = false;
		layoutListener = new ShoppingLayoutListener(this);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

		// fillSelectTable needs thumb and selectTable, so it must run after the views are bound.
		fillSelectTable();

		// 配置缩略图
		rootFoxeaId = thumb.foxeaId;
		rootCommentId = "0";
		ImageLoader.getInstance().displayImage(thumb.headUrl, thumbHead);
		thumbName.setText(thumb.name);
		thumbCampus.setText(thumb.campus);
		try {
			Date date = dateFormat.parse(thumb.publishTime);
			// Both times are reduced to whole seconds and divided as integers. For example, a post
			// 5400 s old falls into the hour branch and shows 1 hour (5400 / 3600 = 1).
			long d1 = date.getTime() / 1000;
			Date now = new Date();
			long d2 = now.getTime() / 1000;
			long diff = d2 - d1;
			if (diff < 60)// 小于1分钟
			{
				thumbTime.setText("刚刚");
			} else if (diff < 3600)// 多于一分钟，小于1小时
			{
				thumbTime.setText((diff / 60) + "分钟前");
			} else if (diff < 24 * 3600)// 大于1小时，小于1天
			{
				thumbTime.setText((diff / 3600) + "小时前");
			} else {
				// Anything older than a day shows only month and day; getMonth is zero-based,
				// hence the +1.
				thumbTime.setText((date.getMonth() + 1) + "月" + date.getDate() + "日");
			}
		} catch (ParseException e) {
			// An unparseable publish time leaves the time view with its layout text.
			e.printStackTrace();
		}
		// Gender "1" shows the male icon; any other value, including null, shows the female icon.
		if ("1".equals(thumb.gender)) {
			thumbGender.setImageResource(R.drawable.v2male);
		} else {
			thumbGender.setImageResource(R.drawable.v2female);
		}
		thumbContent.setText(thumb.content);

		hideItem.setVisibility(View.GONE);
		// For a status other than "1", the comment bar is shown and the alternate bar hidden. For
		// status "1", the layout's visibilities stand until ShoppingLayoutListener changes them.
		if (!"1".equals(thumb.status)) {
			bottomBarAlt.setVisibility(View.GONE);
			bottomBar.setVisibility(View.VISIBLE);

			hideItem.setVisibility(View.GONE);
		}

		earnText.setText("赚" + thumb.reward + "元");

		docommentItem.setOnClickListener(new HideKeyboardClickListener3(this));
		hideButton.setOnClickListener(new ShowPanelClickListener2(this));
		earnItem.setOnClickListener(new InvokeCommentClickListener(this));

		thumbCampus.setOnClickListener(new ResetInputClickListener3(this));
		thumbName.setOnClickListener(new ClearInputClickListener2(this));
		// 点击正文时改回评论主帖
		thumbContent.setOnClickListener(new ClearCommentListener4(this));
		// The read record is sent with no callback; its reply is not used here.
		RewardRequest.get(
				String.format("http://discovery.example/app/read_record?id=%s&foxeaid=%s", thumb.id,
						LoginCache.getAccountId()), null);

		commentInput.setOnTouchListener(new EmotionTouchListener2(this));
		emotionToggle.setOnClickListener(new EmotionToggleClickListener4(this));
		emotionBoard.setAdapter(new SmileyAdapter(getActivity()));
		emotionBoard.setOnItemClickListener(new EmoticonItemClickListener4(this));
		submitButton.setOnClickListener(new ResetReplyClickListener7(this));
		backButton.setOnClickListener(new CommentBackClickListener(this));

		// Only the first visitor page is requested, using the pageNo and pageSize set above.
		RewardRequest.get(
				String.format("http://discovery.example/app/read_record_list?id=%s&pageno=%d&numperpage=%d",
						thumb.id, pageNo, pageSize), new HeadImageListResultCallback(this));

		// Loading comments
		String requestUrl = String.format("http://discovery.example/app/v2comment_list_plus?id=%s&timestamp=%s",
				thumb.id, new Date().getTime() + "");
		RewardRequest.get(requestUrl, new CommentListResultCallback(this));
		return rootView;
	}

	/**
	 * 添加一个评论
	 */
	final void addCommentRow(JSONObject comment) {
		// Builds one comment row and appends it to commentsTable. The JSON object needs the keys
		// response, foxeaid, rootid, head_url, name, campus, time, gender and comment.
		View row = LayoutInflater.from(getActivity()).inflate(R.layout.v2comment_table_row, null);

		ImageView head = (ImageView) row.findViewById(R.id.v2comment_row_head);
		TextView name = (TextView) row.findViewById(R.id.v2comment_row_name);
		ImageView genser = (ImageView) row.findViewById(R.id.v2comment_row_gender);
		TextView campus = (TextView) row.findViewById(R.id.v2comment_row_campus);
		TextView time = (TextView) row.findViewById(R.id.v2comment_row_time);
		TextView content = (TextView) row.findViewById(R.id.v2comment_row_content);
		TextView prefix = (TextView) row.findViewById(R.id.v2comment_row_content_prefix);
		final TableLayout replies = (TableLayout) row.findViewById(R.id.v2comment_row_table);
		final View line = row.findViewById(R.id.v2comment_row_gap_line);
		line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		try {
			final JSONArray responses = comment.getJSONArray("response");
			// The divider is shown only when the comment has at least one reply; otherwise it
			// keeps its layout visibility.
			if (responses.length() > 0) {
				line.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < responses.length(); ++i) {
				JSONObject response = responses.getJSONObject(i);
				addReplyRow(replies, response);
			}

			// The tag stores "foxeaid:rootid", for example "123:0", so the row carries its author
			// and root IDs.
			row.setTag(comment.getString("foxeaid") + ":" + comment.getString("rootid"));

			ImageLoader.getInstance().displayImage(comment.getString("head_url"), head);
			name.setText(comment.getString("name"));
			campus.setText(comment.getString("campus"));

			String timeText = "";
			// Uses the same relative-time rules as the post header in onCreateView.
			Date date = dateFormat.parse(comment.getString("time"));
			long d1 = date.getTime() / 1000;
			Date now = new Date();
			long d2 = now.getTime() / 1000;
			long diff = d2 - d1;
			if (diff < 60)// 小于1分钟
			{
				timeText = "刚刚";
			} else if (diff < 3600)// 多于一分钟，小于1小时
			{
				timeText = (diff / 60) + "分钟前";
			} else if (diff < 24 * 3600)// 大于1小时，小于1天
			{
				timeText = (diff / 3600) + "小时前";
			} else {
				timeText = (date.getMonth() + 1) + "月" + date.getDate() + "日";
			}
			time.setText(timeText);

			if ("1".equals(comment.getString("gender"))) {
				genser.setImageResource(R.drawable.v2male);
			} else {
				genser.setImageResource(R.drawable.v2female);
			}

			setCommentText(content, prefix, comment.getString("comment"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The listener gets this row's own reply table, divider and name view, so it acts on this
		// comment's replies only.
		row.setOnClickListener(new ReplyClickListener6(this, replies, line, name));

		commentsTable.addView(row);
	}

	/**
	 * 添加一个评论的一个回复
	 */
	private void addReplyRow(TableLayout table, JSONObject response) {
		View row = LayoutInflater.from(getActivity()).inflate(R.layout.v2response_table_row, null);
		TextView content = (TextView) row.findViewById(R.id.response_row_content);
		TextView prefix = (TextView) row.findViewById(R.id.response_row_prefix);

		try {
			// The replier's name is HTML-escaped and coloured, but the comment is appended
			// unescaped. setCommentText relies on the </font> marker to split the name off as a
			// prefix.
			String htmlText = "<font color='#29aecb'>" + TextUtils.htmlEncode(response.getString("name")) + "</font>"
					+ response.getString("comment");
			setCommentText(content, prefix, htmlText);
			// Uses the same "foxeaid:rootid" tag format as comment rows.
			row.setTag(response.getString("foxeaid") + ":" + response.getString("rootid"));
			String replyName = response.getString("name");

			row.setOnClickListener(new ReplyNameClickListener3(this, table, replyName));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The row is added even if a key was missing, in which case its text may be empty.
		table.addView(row);
	}

	/**
	 * 设置评论内容
	 */
	private void setCommentText(TextView content, TextView prefix, String text) {
		// Text containing </font> is split at the first full-width colon. For example, "<font
		// color='#29aecb'>Ann</font>：hi" puts a coloured "Ann：" in prefix and "hi" in content.
		// Without that colon, the whole text goes to content.
		if (-1 != text.indexOf("</font>")) {
			int colonPos = text.indexOf("：");
			if (-1 != colonPos) {
				prefix.setText(Html.fromHtml(text.substring(0, colonPos + 1)));
				text = text.substring(colonPos + 1);
			}
		}
		SpannableString ss = new SpannableString(text);
		// Each bracketed tag without nested brackets, such as "[smile]", is looked up in
		// SmileyLoader.smileyMap. The matching asset under smileys/ is drawn over those characters
		// as an image span.
		Matcher m = Pattern.compile("\\[[^\\[\\]]+\\]").matcher(text);
		while (m.find()) {
			try {
				AssetManager am = getActivity().getApplicationContext().getAssets();
				InputStream is = am.open("smileys" + File.separator + SmileyLoader.smileyMap.get(m.group()));
				try {
					if (null != is) {
						// Bitmaps are scaled to a CommonUtil.smallIconSize square so emoticons
						// match the text size.
						Bitmap e = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(is), CommonUtil.smallIconSize,
								CommonUtil.smallIconSize, true);
						ss.setSpan(new ImageSpan(getActivity().getApplicationContext(), e), m.start(), m.end(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				} finally {
					if (null != is) {
						is.close();
					}
				}
			} catch (IOException e) {
				// A failed open or read only logs: that tag stays as plain text and the remaining
				// tags are still processed.
				Log.e("sms", "Failed to loaded content " + m.group(), e);
			}
		}
		content.setText(ss);
	}

	@Override
	/**
	 * 返回之前，保存数据
	 */
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving thumb lets onCreateView restore the post after the fragment is recreated.
		outState.putParcelable("thumb", thumb);
	}

	@Override
	public final void onDestroyView() {
		// API levels below 16 only offer the older removeGlobalOnLayoutListener name.
		if (Build.VERSION.SDK_INT < 16) {
			rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		} else {
			rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		}
		super.onDestroyView();
	}

	@Override
	public final void onDestroy() {

		// onCreateView resets this flag to false, so it is true only after onDestroy.
		destroyed = true;
		super.onDestroy();
	}

	public final void setThumb(Errand thumb) {
		this.thumb = thumb;
	}

	/**
	 * 提交一个评论
	 */
	final void submitComment() {
		CommonUtil.hideKeyboard(commentInput);
		// Closes the emoji board and restores the toggle icon, so the composer returns to its
		// plain state.
		if (emotionBoard.getVisibility() == View.VISIBLE) {
			emotionBoard.setVisibility(View.GONE);
			emotionToggle.setImageResource(R.drawable.emotion);
		}
		// The reply prefix is prepended; for example, prefix "P" with input "ok" sends "Pok". A
		// non-empty prefix passes the check below even when the input is empty.
		String comment = replyPrefix + commentInput.getText().toString();
		if (null != comment && comment.length() > 0) {
			try {
				// Only the content is URL-encoded as UTF-8. rootFoxeaId and rootCommentId decide
				// whether the server treats this as a comment on the post or as a reply.
				String requestUrl = String
						.format("http://discovery.example/app/v2comment_add_plus?id=%s&foxeaid=%s&imei=%s&content=%s&rootfoxeaid=%s&rootcommentid=%s",
								thumb.id, LoginCache.getAccountId(), CommonUtil.getDeviceId2(),
								URLEncoder.encode(comment, "UTF-8"), rootFoxeaId, rootCommentId);
				RewardRequest.get(requestUrl, new PublishSuccessCallback4(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// The local copy takes the same shape as a server comment, filled from LoginCache,
			// with rootid "0" and the current time in the format dateFormat parses.
			JSONObject json = new JSONObject();
			try {
				// 在本地先显示刚发表的内容
				json.put("head_url", LoginCache.getAvatarUrl());
				json.put("name", LoginCache.getUserId());
				json.put("gender", LoginCache.getUserType());
				json.put("campus", LoginCache.getSchoolName());
				json.put("time", CommonUtil.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
				json.put("comment", comment);
				json.put("foxeaid", LoginCache.getAccountId());
				json.put("rootid", "0");

				// With no reply target, a new top-level row with an empty response list is added.
				// Otherwise the reply goes into the chosen table, and its block is revealed if
				// hidden.
				if (null == replyTable) {
					json.put("response", new JSONArray());
					addCommentRow(json);
				} else {
					if (null != replyBlock && replyBlock.getVisibility() == View.GONE) {
						replyBlock.setVisibility(View.VISIBLE);
					}
					addReplyRow(replyTable, json);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getActivity().getApplicationContext(), "别闹，内容不能为空", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 领取对话框
	 */
	final void showClaimDialog() {
		// When the user is not logged in, only a toast is shown and no dialog is built.
		if (!LoginCache.isLoggedIn()) {
			Toast.makeText(getActivity().getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
		} else {
			claimDialog = new AlertDialog.Builder(getActivity()).create();
			claimDialog.show();
			Window window = claimDialog.getWindow();
			// The custom layout is set only after show(), because AlertDialog installs its own
			// content when first shown and would replace it.
			window.setContentView(R.layout.claim_dg);

			TextView claimTips = (TextView) window.findViewById(R.id.claim_dg_tips);
			Button okButton = (Button) window.findViewById(R.id.claim_dg_ok);
			Button cancelButton = (Button) window.findViewById(R.id.claim_dg_cancel);

			claimTips.setText("需求截至时间：" + thumb.deadline + "，抢单后通过个人页面，你与需求方将可获得彼此手机号，确定抢单？");
			okButton.setOnClickListener(new DismissAndUpdateClickListener(this));
			cancelButton.setOnClickListener(new DismissOnlyClickListener3(this));
		}
	}

	/**
	 * 提交抢单
	 */
	final void submitClaim() {
		// The claim request carries the account ID, post ID and current millisecond time;
		// GrabTaskResultCallback receives the reply.
		String requestUrl = String
				.format("http://discovery.example/app/do_new_claim?foxeaid=%s&id=%s&timestamp=%s",
						LoginCache.getAccountId(), thumb.id, new Date().getTime());
		RewardRequest.get(requestUrl, new GrabTaskResultCallback(this));
	}
}
