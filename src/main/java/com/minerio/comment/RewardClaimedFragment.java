/*
 * Detail screen for one item: it shows the poster's header, a participant count, comments with
 * nested replies, and a comment box with a smiley board. onCreateView binds the views, wires click
 * and layout listeners that each receive the fragment itself, and starts three requests: mark the
 * item read, load the first page of visitors, and load the comments. addComment and addReply build
 * table rows from JSON and both route text through renderComment. sendComment posts the input and
 * then appends it locally through those same builders. Reply state lives in package-visible fields
 * that other classes in the package can read and change.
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

import com.nostra13.universalimageloader.core.ImageLoader;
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

public final class RewardClaimedFragment extends Fragment {
	/**
	 * Bundle key under which onSaveInstanceState stores thumb and onCreateView reads it back.
	 */
	private static final String THUMB = "thumb";
	View rootView;
	private ImageView backButton;
	/**
	 * The item being shown; it must be set through setThumb, or restored from the saved bundle,
	 * before onCreateView reads its fields.
	 */
	Errand thumb;
	private ImageView thumbHead;
	private TextView thumbName;
	private TextView thumbTime;
	private ImageView thumbGender;
	private TextView thumbCampus;
	private TextView thumbContent;
	/**
	 * Created in onCreateView, so addComment can only run after the view exists; it parses server
	 * times and the local time made in sendComment.
	 */
	private SimpleDateFormat dateFormat;
	private TableLayout commentsTable;
	ImageEditText commentInput;
	ImageView emotionButton;
	/**
	 * First page and page size of the visitor request, set to 1 and 20 in onCreateView.
	 */
	private int pageNo, pageSize;
	private Button submitButton;

	int iconSize;

	private View earnItem, docommentItem;
	private Button hideButton;
	View bottomBar2, bottomBar;
	GridView emotionBoard;
	/**
	 * Text placed before the typed input when sending; it is empty for a plain comment.
	 */
	String replyPrefix;
	// 顶层留言的作者foxeaid
	String authorAccountId, rootCommentId;
	private View menuCancelButton;
	View menuView;
	ImageView moreButton;

	// set once the fragment is destroyed
	boolean destroyed;
	// 根留言的回复列表
	TableLayout replyTable;
	// 当前回复所属的留言容器
	View replyContainer;
	boolean ignoreLayout;
	ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	private View hideItem;
	TableRow visitorRow;

	/**
	 * adds a reply row to the table
	 */
	private void addReply(TableLayout table, final JSONObject reply) {
		LayoutInflater inflator = LayoutInflater.from(getActivity());
		View row = inflator.inflate(R.layout.v2response_table_row, null);
		TextView replyContent = (TextView) row
				.findViewById(R.id.response_row_content);
		TextView replyPrefixView = (TextView) row
				.findViewById(R.id.response_row_prefix);
		try {
			// The replier's name is HTML-escaped and wrapped in a font tag, so renderComment finds
			// "</font>" and moves the text up to the first full-width colon into the prefix view.
			renderComment(replyContent, replyPrefixView,
					"<font color='#29aecb'>" + TextUtils.htmlEncode(reply.getString("name"))
							+ "</font>" + reply.getString("comment"));
			// Tag format is "foxeaid:rootid", for example "1024:0".
			row.setTag(String.valueOf(reply.getString("foxeaid")) + ":"
					+ reply.getString("rootid"));
			// 给标签题加上事件处理函数
			String replyName = reply.getString("name");
			row.setOnClickListener(new ReplyToNameClickListener3(this, table,
					replyName));
		} catch (JSONException e) {
			// A missing field stops the rest of the setup, but the row is still added below.
			e.printStackTrace();
		}
		table.addView(row);
	}

	/**
	 * render the prefix HTML and the smileys of a comment
	 */
	private void renderComment(TextView replyContent, TextView replyPrefixView,
			String comment) {
		// 把<font>标签内的内容放入prefix，是针对留言的回复
		if (-1 != comment.indexOf("</font>")) {
			// Only the first full-width colon splits the text; the prefix keeps the colon and is
			// rendered as HTML, while the rest stays plain text.
			int i = comment.indexOf("：");
			if (-1 != i) {
				replyPrefixView.setText(Html.fromHtml(comment.substring(0,
						i + 1)));
				comment = comment.substring(i + 1);
			}
		}
		// Spans are built on the text left after the prefix cut, so the matcher offsets line up
		// with it.
		SpannableString span = new SpannableString(comment);
		// 用正则表达式检测表情符号
		Pattern pattern = Pattern.compile("\\[[^\\[\\]]+\\]");
		Matcher matcher = pattern.matcher(comment);
		while (matcher.find()) {
			try {
				InputStream is = getActivity().getApplicationContext()
						.getAssets()
						.open("smileys" + File.separator
								+ SmileyLoader.smileyMap.get(matcher.group()));
				if (null != is) {
					Bitmap currentIcon = BitmapFactory.decodeStream(is);
					is.close();
					currentIcon = Bitmap.createScaledBitmap(currentIcon,
							CommonUtil.smallIconSize, CommonUtil.smallIconSize,
							true);
					ImageSpan icon = new ImageSpan(getActivity()
							.getApplicationContext(), currentIcon);
					span.setSpan(icon, matcher.start(), matcher.end(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} catch (IOException e) {
				// An asset that fails to open is logged and its token stays as plain text; later
				// tokens are still tried.
				Log.e("sms", "Failed to loaded content " + matcher.group(), e);
			}
		}
		replyContent.setText(span);
	}

	/** 退单前提示 */
	final void showCancelDialog() {
		// Without a login, only a toast appears and no dialog opens.
		if (!LoginCache.isLoggedIn()) {
			Toast.makeText(getActivity().getApplicationContext(),
					"请先登录", Toast.LENGTH_SHORT)
					.show();
		} else {
			final AlertDialog dlg = new AlertDialog.Builder(getActivity())
					.create();
			// The window content is set after show(), because AlertDialog installs its own layout
			// when first shown and would overwrite an earlier one.
			dlg.show();
			final Window window = dlg.getWindow();
			window.setContentView(R.layout.claim_dg);
			TextView tips = (TextView) window.findViewById(R.id.claim_dg_tips);
			Button ok = (Button) window.findViewById(R.id.claim_dg_ok);
			Button cancel = (Button) window.findViewById(R.id.claim_dg_cancel);
			tips.setText("取消将放弃参加活动，确定取消？");
			// Both buttons receive the dialog so that they can close it.
			ok.setOnClickListener(new CancelClaimConfirmListener(this, dlg));
			cancel.setOnClickListener(new DismissDialogListener3(this, dlg));
		}
	}

	public final void setThumb(Errand thumb2) {
		thumb = thumb2;
	}

	final void addComment(JSONObject comment) {
		LayoutInflater inflator = LayoutInflater.from(getActivity());
		// Builds one comment row with its replies nested in the row's own table, fills the header
		// from the JSON, and appends the row to commentsTable even if parsing stops early.
		View row = inflator.inflate(R.layout.v2comment_table_row, null);
		ImageView head = (ImageView) row.findViewById(R.id.v2comment_row_head);
		TextView name = (TextView) row.findViewById(R.id.v2comment_row_name);
		ImageView gender = (ImageView) row
				.findViewById(R.id.v2comment_row_gender);
		TextView campus = (TextView) row.findViewById(R.id.v2comment_row_campus);
		TextView time = (TextView) row.findViewById(R.id.v2comment_row_time);
		TextView commentContent = (TextView) row
				.findViewById(R.id.v2comment_row_content);
		TextView prefixView = (TextView) row
				.findViewById(R.id.v2comment_row_content_prefix);
		TableLayout replies = (TableLayout) row
				.findViewById(R.id.v2comment_row_table);
		View gapLine = row.findViewById(R.id.v2comment_row_gap_line);
		gapLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// 处理回复
		try {
			JSONArray replyArray = comment.getJSONArray("response");
			// The dividing line above the replies shows only when at least one reply exists.
			if (replyArray.length() > 0) {
				gapLine.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < replyArray.length(); i++) {
				JSONObject reply = replyArray.getJSONObject(i);
				addReply(replies, reply);
			}
			row.setTag(String.valueOf(comment.getString("foxeaid")) + ":"
					+ comment.getString("rootid"));
			ImageLoader.getInstance().displayImage(comment.getString("head_url"), head);
			name.setText(comment.getString("name"));
			campus.setText(comment.getString("campus"));
			Date date = dateFormat.parse(comment.getString("time"));
			// Times are compared in whole seconds. A diff of 150 gives 150/60 = 2 minutes, 7200
			// gives 2 hours, and 86400 or more falls through to month and day.
			long timeInSecs = date.getTime() / 1000;
			long currentTimeInSecs = new Date().getTime() / 1000;
			// in seconds
			long diff = currentTimeInSecs - timeInSecs;
			// date.getMonth() is zero-based, hence the + 1, which is added numerically before the
			// concatenation; a future time gives a negative diff and lands in the first case.
			String dateString = diff < 60 ? "刚刚" : diff < 3600 ? String
					.valueOf(diff / 60) + "分钟前" : diff < 3600 * 24 ? String
					.valueOf(diff / 3600) + "小时前" : date.getMonth() + 1 + "月"
					+ date.getDate() + "日";
			time.setText(dateString);
			// Only "1" picks the male icon; any other string picks the female one.
			if ("1".equals(comment.getString("gender"))) {
				gender.setImageResource(R.drawable.v2male);
			} else {
				gender.setImageResource(R.drawable.v2female);
			}
			renderComment(commentContent, prefixView, comment.getString("comment"));
		} catch (JSONException e) {
			// A missing field or an unparseable time skips the remaining fields, yet the click
			// listener and the row are still added below.
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 给留言加上回应事件处理函数
		row.setOnClickListener(new ReplyToCommentClickListener(this, replies,
				gapLine, name));
		commentsTable.addView(row);
	}

	/**
	 * send input as comment to the server
	 */
	final void sendComment() {
		// The keyboard and the smiley board are both closed first, and the smiley button icon is
		// reset.
		CommonUtil.hideKeyboard(commentInput);
		if (emotionBoard.getVisibility() == View.VISIBLE) {
			emotionBoard.setVisibility(View.GONE);
			emotionButton.setImageResource(R.drawable.emotion);
		}
		// Reply prefix plus typed text; an empty result only shows a toast, and nothing is sent.
		String input = replyPrefix + commentInput.getText().toString();
		if (null != input && input.length() > 0) {
			try {
				// The input is URL-encoded as UTF-8; authorAccountId and rootCommentId go out as
				// the root author and root comment parameters.
				String url = String
						.format("http://api.example/app/v2comment_add_plus?id=%s&foxeaid=%s&imei=%s&content=%s&rootfoxeaid=%s&rootcommentid=%s",
								thumb.id, LoginCache.getAccountId(), CommonUtil.getDeviceId2(),
								URLEncoder.encode(input, "UTF-8"), authorAccountId,
								rootCommentId);
				// The request is only started here; the local row below is added at once, without
				// waiting for the response.
				RewardRequest.get(url, new PostSuccessListener(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The local copy mirrors the comment JSON, using the user's cached data and a time in
			// the pattern dateFormat parses, so addComment and addReply can render it.
			JSONObject comment = new JSONObject();
			try {
				comment.put("head_url", LoginCache.getAvatarUrl());
				comment.put("name", LoginCache.getUserId());
				comment.put("gender", LoginCache.getUserType());
				comment.put("campus", LoginCache.getSchoolName());
				comment.put("time", CommonUtil
						.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
				comment.put("comment", input);
				comment.put("foxeaid", LoginCache.getAccountId());
				comment.put("rootid", "0");
				// 不是回复时作为新留言添加
				if (null == replyTable) {
					// An empty array is required because addComment reads "response" with
					// getJSONArray.
					comment.put("response", new JSONArray());
					addComment(comment);
				} else {
					// 显示回复区域
					if (null != replyContainer) {
						if (replyContainer.getVisibility() == View.GONE) {
							replyContainer.setVisibility(View.VISIBLE);
						}
					}
					addReply(replyTable, comment);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getActivity().getApplicationContext(),
					"别闹，内容不能为空", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_mecla_group_detail, container,
				false);
		// restore the saved thumb
		if (null != savedInstanceState) {
			// A saved item replaces any value set earlier through setThumb.
			thumb = savedInstanceState.getParcelable(THUMB);
		}

		// init the views
		backButton = (ImageView) rootView.findViewById(R.id.mecla_group_detail_back);
		thumbHead = (ImageView) rootView
				.findViewById(R.id.mecla_groupdetail_thumb_head);
		thumbName = (TextView) rootView
				.findViewById(R.id.mecla_groupdetail_thumb_name);
		thumbTime = (TextView) rootView
				.findViewById(R.id.mecla_groupdetail_thumb_time);
		thumbGender = (ImageView) rootView
				.findViewById(R.id.mecla_groupdetail_thumb_gender);
		thumbCampus = (TextView) rootView
				.findViewById(R.id.mecla_groupdetail_thumb_campus);
		thumbContent = (TextView) rootView
				.findViewById(R.id.mecla_groupdetail_thumb_content);
		commentInput = (ImageEditText) rootView
				.findViewById(R.id.mecla_group_detail_comment_input);
		emotionButton = (ImageView) rootView
				.findViewById(R.id.mecla_group_detail_emotion);
		emotionBoard = (GridView) rootView
				.findViewById(R.id.mecla_group_detail_emotion_board);
		submitButton = (Button) rootView
				.findViewById(R.id.mecla_group_detail_submit);
		pageNo = 1;
		pageSize = 20;
		visitorRow = (TableRow) rootView
				.findViewById(R.id.mecla_groupdetail_visitor_row);
		commentsTable = (TableLayout) rootView
				.findViewById(R.id.mecla_groupdetail_comments);
		bottomBar = rootView.findViewById(R.id.mecla_group_detail_bottom);
		bottomBar2 = rootView.findViewById(R.id.mecla_group_detail_bottom2);
		earnItem = rootView.findViewById(R.id.mecla_group_detail_earn_item);
		docommentItem = rootView
				.findViewById(R.id.mecla_group_detail_docomment_item);
		hideButton = (Button) rootView.findViewById(R.id.mecla_group_detail_hide);
		hideItem = rootView.findViewById(R.id.mecla_group_detail_hide_item);
		menuView = rootView.findViewById(R.id.mecla_groupdetail_menu);
		moreButton = (ImageView) rootView.findViewById(R.id.mecla_group_detail_more);
		menuCancelButton = rootView.findViewById(R.id.mecla_groupdetail_menu_cancel);

		destroyed = false;
		iconSize = CommonUtil.dpToPx(getActivity(), 32);
		// Shared by addComment and the header time below.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		replyPrefix = "";
		ignoreLayout = false;
		// Kept in a field so onDestroyView and the board toggles can remove this exact instance.
		layoutListener = new KeyboardLayoutListener2(this);
		// The listener is registered each time the view is created and removed in onDestroyView,
		// so one instance exists per view.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

		// Defaults for a top-level comment: the item's author as root, with comment id "0".
		authorAccountId = thumb.foxeaId;
		rootCommentId = "0";
		// 初始化显示
		ImageLoader.getInstance().displayImage(thumb.headUrl, thumbHead);
		thumbName.setText(thumb.name);
		thumbCampus.setText(thumb.campus);
		try {
			Date date = dateFormat.parse(thumb.publishTime);
			long timeInSecs = date.getTime() / 1000;
			long currentTimeInSecs = new Date().getTime() / 1000;
			// in seconds
			long diff = currentTimeInSecs - timeInSecs;
			// Same relative-time scheme as addComment: under 60 seconds a fixed text, then
			// minutes, then hours, else month and day.
			String dateString = diff < 60 ? "刚刚" : diff < 3600 ? String
					.valueOf(diff / 60) + "分钟前" : diff < 3600 * 24 ? String
					.valueOf(diff / 3600) + "小时前" : date.getMonth() + 1 + "月"
					+ date.getDate() + "日";
			thumbTime.setText(dateString);
		} catch (ParseException e) {
			// An unparseable publish time leaves the time view empty.
			e.printStackTrace();
		}
		if ("1".equals(thumb.gender)) {
			thumbGender.setImageResource(R.drawable.v2male);
		} else {
			thumbGender.setImageResource(R.drawable.v2female);
		}
		// The item content appears twice, first bold and then plain, followed by the participant
		// count as alreadyNum/targetNum, for example 3/10.
		Spanned content = Html.fromHtml("<B>" + thumb.content + "</B><br/>"
				+ thumb.content + "<br/><br/>"
				+ "<B>参与人数</B><br/>" + thumb.alreadyNum + "/" + thumb.targetNum);
		thumbContent.setText(content);
		// 隐藏放弃参与按钮
		hideItem.setVisibility(View.GONE);
		// Each listener receives the fragment itself and works on its package-visible fields.
		docommentItem.setOnClickListener(new HideKeyboardListener(this));
		hideButton.setOnClickListener(new ShowReplyBoxListener(this));
		earnItem.setOnClickListener(new EarnClick(this));
		thumbCampus.setOnClickListener(new ClearInputListener(this));
		thumbName.setOnClickListener(new ClearInputButtonListener(this));
		thumbContent.setOnClickListener(new ResetReplyButtonListener(this));
		// 告诉服务器已查收，读取帖子自动查收
		RewardRequest.get(String
				.format("http://api.example/app/read_record?id=%s&foxeaid=%s",
						thumb.id, LoginCache.getAccountId()), null);
		// 初始化显示表情的按钮
		commentInput.setOnTouchListener(new PanelTouchListener(this));
		emotionButton.setOnClickListener(new PanelToggleListener(this));
		emotionBoard.setAdapter(new SmileyAdapter(getActivity()));
		emotionBoard.setOnItemClickListener(new PanelEmoticonItemListener(this));
		submitButton.setOnClickListener(new CancelReplyPanelListener(this));
		backButton.setOnClickListener(new PanelBackListener(this));
		moreButton.setOnClickListener(new TogglePanelListener(this));
		menuCancelButton.setOnClickListener(new HidePanelListener(this));
		// 获取前20个浏览
		RewardRequest.get(
				String.format(
						"http://api.example/app/read_record_list?id=%s&pageno=%d&numperpage=%d",
						thumb.id, pageNo, pageSize),
				new HeadImagesResponseListener(this));
		// 获取评论与回复
		RewardRequest.get(
				String.format(
						"http://api.example/app/v2comment_list_plus?id=%s&timestamp=%s",
						thumb.id, "" + new Date().getTime()),
				new RepliesResponseListener(this));
		// Returned while the three requests started above may still be pending.
		return rootView;
	}

	@Override
	public final void onDestroyView() {
		// Before API 16 only the deprecated name exists; both forms remove the instance added in
		// onCreateView.
		if (Build.VERSION.SDK_INT < 16) {
			rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		} else {
			rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		}
		super.onDestroyView();
	}

	@Override
	public final void onDestroy() {
		// Set before super.onDestroy; onCreateView is the only place it goes back to false.
		destroyed = true;
		super.onDestroy();
	}

	/**
	 * saving thumb data
	 */
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so that a recreated fragment can restore thumb in onCreateView without a call to
		// setThumb.
		outState.putParcelable(THUMB, thumb);
	}
}
