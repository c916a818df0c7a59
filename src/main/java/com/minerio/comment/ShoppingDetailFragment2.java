/*
 * Fragment for one errand order: the poster's header, delivery place and time left, the goods rows
 * taken from the item's location string, a claimer section, visitors and a threaded comment list.
 * The item must come from setItemData or the saved "thumb" entry before onCreateView runs.
 * onCreateView binds the views and hands this fragment to helper listeners that call
 * submitComment, showClaimDialog and cancelOrder. It also starts asynchronous RewardRequest calls
 * whose callbacks fill in the lists. The fields replyTable, replyHint, replyPrefix, rootUserId and
 * rootCommentId together decide where the next submitted comment is posted and shown.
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
import android.text.TextUtils;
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
import com.minerio.util.ShoppingData;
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

public final class ShoppingDetailFragment2 extends Fragment {
	
	/**
	 * The order being shown. Nearly every step of onCreateView reads it, so it must be non-null by
	 * then.
	 */
	Errand item;
	
	private ImageView backButton;
	
	private ImageView thumbHead;
	private TextView thumbName;
	private TextView thumbTime;
	private ImageView thumbGender;
	private TextView thumbCampus;
	private TextView thumbContent;
	ImageEditText commentInput;
	String pending;
	ImageView emotionButton;
	GridView emotionBoard;
	private Button submitButton;
	private TableLayout commentsTable;

	/**
	 * Paging for the visitor list request, set to page 1 with 20 per page in onCreateView.
	 */
	private int pageNo;
	private int pageSize;
	
	private TableLayout selectTable;
	ImageView moreButton;
	View menu;
	private View deleteMenu;
	private TextView deleteText;
	
	private View claimerLayout;
	ImageView claimerHead;
	TextView claimerName;
	ImageView claimerGender;
	TextView claimerCampus;
	private View claimerTip1;
	private View claimerTip2;
	private TextView claimerTips;
	TableRow visitorRow;
	View bottomBar;
	View bottomBar2;
	private View earnItem;
	private View docommentItem;
	private Button hideButton;
	
	/**
	 * Goes false when the view is created and true only in onDestroy.
	 */
	boolean destroyed;	

	/**
	 * A 32 dp size converted to pixels for the current screen in onCreateView.
	 */
	int headSize;
	/**
	 * Parses server times in "yyyy-MM-dd HH:mm:ss" form for the publish time, the deadline and
	 * each comment's time.
	 */
	private SimpleDateFormat dateFormat;
	
	ArrayList items;
	// The list's adapter, told when the item is deleted.
	MessageThumbAdapter adapter;
	int position;
	
	/**
	 * Reply target. A null replyTable makes submitComment add a new top-level comment row;
	 * otherwise the new row goes into that table. rootUserId and rootCommentId are sent as
	 * rootfoxeaid and rootcommentid, and replyPrefix is put before the typed text.
	 */
	TableLayout replyTable;
	View replyHint;
	String replyPrefix;
	String rootUserId;
	String rootCommentId;
	
	/**
	 * Kept so onDestroyView can detach layoutListener from the same view tree it was added to.
	 * sizeReady is reset to false each time the view is built.
	 */
	View rootView;
	boolean sizeReady;
	ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	
	static void noop() {}
	
	/**
	 * Only item is written to the saved state, so after recreation items and position are not
	 * restored.
	 */
	public void setItemData(Errand item, int position, ArrayList items) {
		this.item = item;
		this.items = items;
		this.position = position;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_mepub_shopping_detail, container, false);
		// After recreation the item is read back from the "thumb" entry that onSaveInstanceState
		// wrote.
		if (savedInstanceState != null) {
			item = savedInstanceState.getParcelable("thumb");
		}
		backButton = (ImageView) rootView.findViewById(R.id.mepub_shopping_detail_back);
		thumbHead = (ImageView) rootView.findViewById(R.id.mepub_shoppingdetail_thumb_head);
		thumbName = (TextView) rootView.findViewById(R.id.mepub_shoppingdetail_thumb_name);
		thumbTime = (TextView) rootView.findViewById(R.id.mepub_shoppingdetail_thumb_time);
		thumbGender = (ImageView) rootView.findViewById(R.id.mepub_shoppingdetail_thumb_gender);
		thumbCampus = (TextView) rootView.findViewById(R.id.mepub_shoppingdetail_thumb_campus);
		thumbContent = (TextView) rootView.findViewById(R.id.mepub_shoppingdetail_thumb_content);
		commentInput = (ImageEditText) rootView.findViewById(R.id.mepub_shopping_detail_comment_input);
		emotionButton = (ImageView) rootView.findViewById(R.id.mepub_shopping_detail_emotion);
		emotionBoard = (GridView) rootView.findViewById(R.id.mepub_shopping_detail_emotion_board);
		submitButton = (Button)rootView.findViewById(R.id.mepub_shopping_detail_submit);
		pageNo = 1;
		pageSize = 20;
		visitorRow = (TableRow) rootView.findViewById(R.id.mepub_shoppingdetail_visitor_row);
		commentsTable = (TableLayout) rootView.findViewById(R.id.mepub_shoppingdetail_comments);
		bottomBar = rootView.findViewById(R.id.mepub_shopping_detail_bottom);
		bottomBar2 = rootView.findViewById(R.id.mepub_shopping_detail_bottom2);
		earnItem = rootView.findViewById(R.id.mepub_shopping_detail_earn_item);
		docommentItem = rootView.findViewById(R.id.mepub_shopping_detail_docomment_item);
		rootView.findViewById(R.id.mepub_shopping_detail_earn);
		hideButton = (Button) rootView.findViewById(R.id.mepub_shopping_detail_hide);
		rootView.findViewById(R.id.mepub_shopping_detail_hide_item);
		selectTable = (TableLayout) rootView.findViewById(R.id.mepub_shoppingdetail_select_table);
		moreButton = (ImageView) rootView.findViewById(R.id.mepub_shopping_detail_more);
		menu = rootView.findViewById(R.id.mepub_shoppingdetail_menu);
		deleteMenu = rootView.findViewById(R.id.mepub_shoppingdetail_menu_delete);
		deleteText = (TextView) rootView.findViewById(R.id.mepub_shoppingdetail_menu_deletetext);
		claimerLayout = rootView.findViewById(R.id.mepub_shoppingdetail_claimer);
		claimerHead = (ImageView) rootView.findViewById(R.id.mepub_shoppingdetail_claimer_head);
		claimerName = (TextView) rootView.findViewById(R.id.mepub_shoppingdetail_claimer_name);
		claimerGender = (ImageView) rootView.findViewById(R.id.mepub_shoppingdetail_claimer_gender);
		claimerCampus = (TextView) rootView.findViewById(R.id.mepub_shoppingdetail_claimer_campus);
		claimerTip1 = rootView.findViewById(R.id.mepub_shoppingdetail_claimertipsd1);
		claimerTip2 = rootView.findViewById(R.id.mepub_shoppingdetail_claimertipsd2);
		claimerTips = (TextView) rootView.findViewById(R.id.mepub_shoppingdetail_claimertips);
		destroyed = false;
		headSize = CommonUtil.dpToPx(getActivity(), 32);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		replyPrefix = "";
		
		sizeReady = false;
		// The listener stays registered until onDestroyView removes it.
		layoutListener = new KeyboardLayoutListener8(this);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		
		// Needs item, so it runs only after the saved-state restore above.
		addSelectRows();
		
		// Default target: a top-level comment ("0") addressed to the order's poster.
		rootUserId = item.foxeaId;
		rootCommentId = "0";
		ImageLoader.getInstance().displayImage(item.headUrl, thumbHead);
		thumbName.setText(item.name);
		thumbCampus.setText(item.campus);
		
		// Relative publish time. For example, a gap of 125 s gives "2分钟前" and 7200 s gives "2小时前".
		// From 86400 s on, it shows month and day, where getMonth is zero-based so March 5 gives
		// "3月5日". On a parse failure the layout's text is kept.
		String content1;
		try {
			Date date = dateFormat.parse(item.publishTime);
			long lastUpdateTime = date.getTime() / 1000;
			long now = new Date().getTime() / 1000;
			long gap = now - lastUpdateTime;
			if (gap < 60) {
				content1 = "刚刚";
			} else if (gap < 3600) {
				content1 = (gap / 60) + "分钟前";
			} else if (gap < 3600 * 24) {
				content1 = (gap / 3600) + "小时前";
			} else {
				content1 = (date.getMonth() + 1) + "月" + date.getDate() + "日";
			}	
			thumbTime.setText(content1);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}	

		if ("1".equals(item.gender)) {
			thumbGender.setImageResource(R.drawable.v2male);
		} else {
			thumbGender.setImageResource(R.drawable.v2female);
		}
		
		// Time left is split into hours, minutes and seconds with no day unit. For example, 3725 s
		// gives "1小时2分5秒", and two days give 48 hours. A past deadline gives the expired text, and
		// a parse failure leaves the string empty.
		String deadline = "";
		try {
			Date date = dateFormat.parse(item.deadline);
			long deadlineTime = date.getTime() / 1000;
			long currentTime = new Date().getTime() / 1000;
			if (deadlineTime < currentTime) {
				deadline = "已过期或结单";
			} else {
				long diff = deadlineTime - currentTime;
				long hours = diff / 3600;
				diff = diff % 3600;
				long minutes = diff / 60;
				long seconds = diff % 60;
				deadline = "" + hours + "小时" + minutes + "分" + seconds + "秒";
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// The content and deadline are encoded, so only the bold labels and the line break are
		// markup; a null content is shown as empty.
		String data = "<b>送达地点：</b>" + TextUtils.htmlEncode(item.content == null ? "" : item.content)
				+ "<br/><b>剩余时间：</b>" + TextUtils.htmlEncode(deadline);
		thumbContent.setText(Html.fromHtml(data));
		
		// Statuses "2" and "3" swap in the second bottom bar, show the claimer section and request
		// claimed_info for this item and account.
		if ("2".equals(item.status) || "3".equals(item.status)) {
			bottomBar2.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.GONE);
			claimerTip1.setVisibility(View.VISIBLE);
			claimerTip2.setVisibility(View.VISIBLE);
			claimerTips.setVisibility(View.VISIBLE);
			claimerLayout.setVisibility(View.VISIBLE);
			String url = String.format("http://api.errands.example/app/claimed_info?id=%s&foxeaid=%s",
					item.id, LoginCache.getAccountId());
			RewardRequest.get(url, new CommentUserInfoCallback(this));
		}
		
		docommentItem.setOnClickListener(new CommentHideInputClickListener(this));
		
		hideButton.setOnClickListener(new ShowInputClickListener2(this));
		
		earnItem.setOnClickListener(new EarnItemClickListener(this));
		
		thumbCampus.setOnClickListener(new CommentResetReplyClickListener(this));
		
		thumbName.setOnClickListener(new ResetReplyClickListener5(this));
		
		thumbContent.setOnClickListener(new ResetReplyFieldClickListener(this));
		
		// 设置已阅
		RewardRequest.get(String.format("http://api.errands.example/app/read_record?id=%s&foxeaid=%s",
				item.id, LoginCache.getAccountId()), null);
		
		commentInput.setOnTouchListener(new EmotionPanelTouchListener3(this));
		
		emotionButton.setOnClickListener(new EmotionToggleListener4(this));
		
		emotionBoard.setAdapter(new SmileyAdapter(getActivity()));
		
		emotionBoard.setOnItemClickListener(new EmoticonItemClickListener2(this));
		
		submitButton.setOnClickListener(new ResetReplyAndRefreshClickListener(this));
		
		
		backButton.setOnClickListener(new BackClickListener14(this));
		
		// Status "3" relabels the delete entry with the evaluation string.
		if ("3".equals(item.status)) {
			deleteText.setText(R.string.evaluation);
		}
		
		// Status "4" hides the more button, so the menu cannot be opened.
		if ("4".equals(item.status)) {
			moreButton.setVisibility(View.GONE);
		}
		
		moreButton.setOnClickListener(new ToggleVisibilityClickListener4(this));
		
		deleteMenu.setOnClickListener(new ActionClickListener2(this));

		// Asks for the first page of read records, 20 per page.
		RewardRequest.get(String.format("http://api.errands.example/app/read_record_list?id=%s&pageno=%d&numperpage=%d",
				item.id, pageNo, pageSize), new CommentHeadImagesCallback(this));
		
		// 获取评论列表
		RewardRequest.get(String.format("http://api.errands.example/app/v2comment_list_plus?id=%s&timestamp=%s",
				item.id, new Date().getTime() + ""), new CommentListCallback3(this));
		
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		// removeOnGlobalLayoutListener exists only from API 16, so older versions use the older
		// method name.
		if (Build.VERSION.SDK_INT < 16) {
			rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		} else {
			rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Set before the superclass call, so the flag is already true while teardown runs.
		destroyed = true;
		super.onDestroy();
	}

	/**
	 * location holds "key:count" entries joined by "|". For example, "2:3|5:1" makes two rows:
	 * goods 2 with "3件" and goods 5 with "1件". Each key indexes the ShoppingData arrays, and a
	 * null location, an entry without two integers or an out-of-range key throws without being
	 * caught here.
	 */
	private void addSelectRows() {
		String selections = item.location;
		String[] options = selections.split("\\|");
		for (int i = 0; i < options.length; i++) {
			String option = options[i];
			String[] keyValue = option.split(":");
			int key = Integer.parseInt(keyValue[0]);
			int value = Integer.parseInt(keyValue[1]);
			View row = LayoutInflater.from(getActivity()).inflate(R.layout.shoppingdetail_table_row, null);
			ImageView pic = (ImageView) row.findViewById(R.id.shoppingdetailtablerow_pic);
			TextView desc = (TextView) row.findViewById(R.id.shoppingdetailtablerow_desc);
			TextView price = (TextView) row.findViewById(R.id.shoppingdetailtablerow_price);
			TextView selected = (TextView) row.findViewById(R.id.shoppingdetailtablerow_selected);
			pic.setImageResource(ShoppingData.icons[key]);
			desc.setText(ShoppingData.names[key]);
			price.setText("约" + ShoppingData.prices[key] + "元/" + ShoppingData.units[key]);
			selected.setText(value + "件");
			selectTable.addView(row);
		}
	}
	
	/**
	 * The name is encoded and colored, but the comment text is added as it is, so a reply prefix
	 * in it reaches setCommentText unchanged. The row is added even if a field is missing, and
	 * then shows whatever was set before the failure.
	 */
	private void addReplyRow(TableLayout table, JSONObject comment) {
		View row = LayoutInflater.from(getActivity()).inflate(R.layout.v2response_table_row, null);
		TextView content = (TextView) row.findViewById(R.id.response_row_content);
		TextView prefix = (TextView) row.findViewById(R.id.response_row_prefix);
		try {
			String textStr = "<font color='#29aecb'>" + TextUtils.htmlEncode(comment.getString("name")) + "</font>" + comment.getString("comment");
			setCommentText(content, prefix, textStr);
			// The tag holds "foxeaid:rootid" of the comment.
			row.setTag(comment.getString("foxeaid") + ":" + comment.getString("rootid"));
			String name = comment.getString("name");
			row.setOnClickListener(new CommentReplyNameClickListener(this, table, name));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		table.addView(row);
	}
	
	final void addCommentRow(JSONObject comment) {
		View row = LayoutInflater.from(getActivity()).inflate(R.layout.v2comment_table_row, null);
		ImageView head = (ImageView) row.findViewById(R.id.v2comment_row_head);
		TextView name = (TextView) row.findViewById(R.id.v2comment_row_name);
		ImageView gender = (ImageView) row.findViewById(R.id.v2comment_row_gender);
		TextView campus = (TextView) row.findViewById(R.id.v2comment_row_campus);
		TextView time = (TextView) row.findViewById(R.id.v2comment_row_time);
		TextView content = (TextView) row.findViewById(R.id.v2comment_row_content);
		TextView prefix = (TextView) row.findViewById(R.id.v2comment_row_content_prefix);
		TableLayout responseTable = (TableLayout) row.findViewById(R.id.v2comment_row_table);
		View gapLine = row.findViewById(R.id.v2comment_row_gap_line);
		gapLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		try {
			// Replies are built first, and the gap line appears only when there is at least one. A
			// JSON or parse failure stops the later steps; for example, a bad time leaves gender
			// and content unset. The row still gets its click listener and is added.
			JSONArray response = comment.getJSONArray("response");
			if (response.length() > 0) {
				gapLine.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < response.length(); i++) {
				JSONObject comment2 = response.getJSONObject(i);
				addReplyRow(responseTable, comment2);
			}
			row.setTag(comment.getString("foxeaid") + ":" + comment.getString("rootid"));
			ImageLoader.getInstance().displayImage(comment.getString("head_url"), head);
			name.setText(comment.getString("name"));
			campus.setText(comment.getString("campus"));
			Date date = dateFormat.parse(comment.getString("time"));
			long lastUpdateTime = date.getTime() / 1000;
			long now = new Date().getTime() / 1000;
			long gap = now - lastUpdateTime;
			String content1;
			if (gap < 60) {
				content1 = "刚刚";
			} else if (gap < 3600) {
				content1 = (gap / 60) + "分钟前";
			} else if (gap < 3600 * 24) {
				content1 = (gap / 3600) + "小时前";
			} else {
				// Comments older than a day show month and day; getMonth is zero-based, hence the
				// +1.
				content1 = (date.getMonth() + 1) + "月" + date.getDate() + "日";
			}
			time.setText(content1);
			if ("1".equals(comment.getString("gender"))) {
				gender.setImageResource(R.drawable.v2male);
			} else {
				gender.setImageResource(R.drawable.v2female);
			}
			String textStr = comment.getString("comment");
			setCommentText(content, prefix, textStr);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		row.setOnClickListener(new CommentReplyClickListener(this, responseTable,
				gapLine, name));
		commentsTable.addView(row);
	}
	
	/**
	 * For reply rows, marked by "</font>", the text through the first full-width colon "：" is
	 * rendered as HTML in prefix and the rest goes to content. Bracket tokens such as "[x]" are
	 * then swapped for scaled smiley images.
	 */
	private void setCommentText(TextView content, TextView prefix, String textStr) {
		// With no "：", the whole string, font tags included, stays in content as plain text.
		if (-1 != textStr.indexOf("</font>")) {
			int index = textStr.indexOf("：");
			if (-1 != index) {
		        prefix.setText(Html.fromHtml(textStr.substring(0, index + 1)));
		        textStr = textStr.substring(index + 1);
			}
		}
		SpannableString ss = new SpannableString(textStr);
		Pattern pattern = Pattern.compile("\\[[^\\[\\]]+\\]");
		Matcher matcher = pattern.matcher(textStr);
		while(matcher.find()) {
			try {
				// A token missing from smileyMap makes the path end in "null". The open then fails
				// with an IOException, which is logged, and the token stays as text.
				InputStream is = getActivity().getApplicationContext().getAssets().open("smileys" + File.separator +
						SmileyLoader.smileyMap.get(matcher.group()));
				if(is != null) {
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					// Scales the smiley to a square of CommonUtil.smallIconSize pixels so it sits
					// in line with the text.
					bitmap = Bitmap.createScaledBitmap(bitmap, CommonUtil.smallIconSize, CommonUtil.smallIconSize, true);
					ss.setSpan(new ImageSpan(getActivity().getApplicationContext(), bitmap),
							matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} catch (IOException e) {
				Log.e("sms", "Failed to loaded content " + matcher.group(), e);
			}
		}
		content.setText(ss);
	}
	
	/**
	 * Closes the keyboard and emotion board, then posts the prefix plus the typed text. A local
	 * row is added at once, without waiting for the server reply, and built from LoginCache
	 * values. An empty result only shows a toast.
	 */
	final void submitComment() {

		CommonUtil.hideKeyboard(commentInput);

		if(emotionBoard.getVisibility() == View.VISIBLE) {
			emotionBoard.setVisibility(View.GONE);
			emotionButton.setImageResource(R.drawable.emotion);
		}
		
		String content = replyPrefix + commentInput.getText().toString();
		if (content != null && content.length() > 0) {
			try {
				RewardRequest.get(String.format("http://api.errands.example/app/v2comment_add_plus?id=%s&foxeaid=%s&imei=%s&content=%s&rootfoxeaid=%s&rootcommentid=%s",
						item.id, LoginCache.getAccountId(), CommonUtil.getDeviceId2(), URLEncoder.encode(content, "UTF-8"), rootUserId,
						rootCommentId), new CommentPublishCallback(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			JSONObject o = new JSONObject();
			try {
				o.put("head_url", LoginCache.getAvatarUrl());
				o.put("name", LoginCache.getUserId());
				o.put("gender", LoginCache.getUserType());
				o.put("campus", LoginCache.getSchoolName());
				o.put("time", CommonUtil.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
				o.put("comment", content);
				o.put("foxeaid", LoginCache.getAccountId());
				// A root id of "0" marks the local row as top-level.
				o.put("rootid", "0");
				// With no reply target, the row becomes a top-level comment with an empty reply
				// list. Otherwise the reply hint is shown if hidden and the row goes into
				// replyTable.
				if (null == replyTable) {
					o.put("response", new JSONArray());
					addCommentRow(o);
				} else {
					if (null != replyHint && replyHint.getVisibility() == View.GONE) {
						replyHint.setVisibility(View.VISIBLE);
					}
					addReplyRow(replyTable, o);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getActivity().getApplicationContext(), "别闹，内容不能为空", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Needs a logged-in user; otherwise it shows a toast and returns. The ok and cancel listeners
	 * get the dialog so they can act on it.
	 */
	final void showClaimDialog() {
		if (!LoginCache.isLoggedIn()) {
			Toast.makeText(getActivity().getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}
		AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		// show() runs first, so the custom layout set on the window replaces the dialog's default
		// content.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.claim_dg);
		TextView content = (TextView) window.findViewById(R.id.claim_dg_tips);
		Button ok = (Button) window.findViewById(R.id.claim_dg_ok);
		Button cancel = (Button) window.findViewById(R.id.claim_dg_cancel);
		
		content.setText("取消后此需求将不会有同学看到和服务您的需求，确定取消？");
		ok.setOnClickListener(new ConfirmClickListener(this, dlg));
		cancel.setOnClickListener(new CloseDialogClickListener(this, dlg));
	}
	
	final void cancelOrder() {
		// Sends the account and order id with the current millisecond time; the reply goes to
		// CommentDeleteCallback.
		String url = String.format("http://api.errands.example/app/do_new_cancel?foxeaid=%s&id=%s&timestamp=%s",
				LoginCache.getAccountId(), item.id, new Date().getTime());
		RewardRequest.get(url, new CommentDeleteCallback(this));
	}	

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// Uses the "thumb" key that onCreateView reads back on recreation.
		bundle.putParcelable("thumb", item);
	}
	
}
