/*
 * Shows one post with its author header, picture grid, visitors and a table of comments with
 * nested replies, and lets the user comment, reply, insert smileys and view the author's
 * impressions. setData, or a saved state, must supply thumb before onCreateView, which binds the
 * views, attaches the package's listener classes and fires the impression, read-record, visitor
 * and comment-list requests whose callbacks write back into the package-visible fields.
 * replyPrefix, rootAccountId, rootCommentId and replyTable together form the reply target that
 * sendComment uses and CommentSubmitListener resets. destroyed lets late callbacks skip work after
 * onDestroy.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.minerio.forimgs.ImageGridAdapter;
import com.minerio.forimgs.ImagePagerActivity;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.minerio.adapter.SmileyAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 帖子详情界面，展示帖子内容及评论
 * 
 */
public final class ShareDetailFragment extends Fragment {
	// 帖子
	Errand thumb;

	/**
	 * Position of the post in commentList, as given to setData.
	 */
	int commentPosition;
	ArrayList commentList;
	// 返回按钮
	private ImageView backButton;
	// 更多操作按钮
	ImageView moreButton;
	// 更多操作菜单项内容
	private View menuDeleteView;
	// 头像展示视图
	private ImageView headView;
	// 发布者名字
	private TextView nameView;
	// 发布时间
	private TextView timeView;
	// 性别
	private ImageView genderView;
	// 校区
	private TextView campusView;
	// 内容
	private TextView contentView;
	// 图片
	private GridView imageGrid;
	// 根视图
	View rootView;
	// 发送按钮
	private Button submitButton;
	// 访客表格行视图
	TableRow visitorRow;
	// 评论列表表格
	private TableLayout commentsTable;
	// 印象评分
	float score;
	/**
	 * Visitor-list paging: onCreateView sets page 1 of 20 and sends both in the read_record_list
	 * request.
	 */
	private int pageNo;
	private int pageSize;
	MessageThumbAdapter commentListener;
	// 评论输入框
	ImageEditText commentInput;
	// 表情面板开关按钮
	ImageView emotionButton;
	// 表情面板
	GridView emotionBoard;
	// 当前所在界面是否已经被销毁
	boolean destroyed;
	// 头像尺寸
	int avatarSize;
	/**
	 * Text placed before the typed comment by sendComment; emptied after each submit.
	 */
	String replyPrefix;
	private SimpleDateFormat dateFormat;
	/**
	 * Account the next comment replies to; defaults to the post author's foxeaId.
	 */
	String rootAccountId;
	/**
	 * Sent as rootcommentid; onCreateView and each submit set it to "0".
	 */
	String rootCommentId;
	/**
	 * Bit mask of impressions; showImpressionDialog maps bits 1 through 4096 to pictures.
	 */
	int impressionFlags;
	/**
	 * When non-null, sendComment appends the new text as a reply row in this table instead of
	 * adding a comment row; each submit clears it.
	 */
	TableLayout replyTable;
	/**
	 * Made visible by sendComment when a reply is added while it is GONE.
	 */
	View replyHintView;
	// 更多操作面板
	View menuView;

	/**
	 * 设置帖子、帖子在列表中的位置、列表数据以及列表适配器
	 * 
	 * @param errand
	 * @param position
	 * @param list
	 * @param adapter
	 */
	public final void setData(Errand errand, int position, ArrayList list,
			MessageThumbAdapter adapter) {
		// thumb is dereferenced throughout onCreateView, so this must run first unless the state
		// is restored.
		thumb = errand;
		commentPosition = position;
		commentList = list;
		commentListener = adapter;
	}

	// 设置评论项显示样式
	private void setCommentText(TextView contentTarget, TextView prefixTarget,
			String text) {
		// Reply text has the form <font>name</font> followed by the comment; when a full-width
		// colon is present, everything through the first colon is rendered as HTML in prefixTarget
		// and the rest is the content, e.g. '<font>Ann</font>：hi' shows 'Ann：' as prefix and 'hi'
		// as content. Without a colon the prefix view keeps its text.
		if (-1 != text.indexOf("</font>")) {
			int pos = text.indexOf("：");
			if (-1 != pos) {
				prefixTarget.setText(Html.fromHtml(text.substring(0, pos + 1)));
				text = text.substring(pos + 1);
			}
		}
		// 将表情符号[/xx]替换为图片表情
		SpannableString spannable = new SpannableString(text);
		// Matches a bracketed run with no inner brackets, so '[[ab]' yields '[ab]'; each match is
		// looked up as a smiley code.
		Pattern pattern = Pattern.compile("\\[[^\\[\\]]+\\]");
		final Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			try {
				// The file name comes from SmileyLoader.smileyMap; an IOException, such as for an
				// asset that does not exist, is logged and leaves that code as text.
				InputStream is = getActivity().getApplicationContext()
						.getAssets()
						.open("smileys" + File.separator
								+ SmileyLoader.smileyMap.get(matcher.group()));
				if (is != null) {
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					bitmap = Bitmap.createScaledBitmap(bitmap,
							CommonUtil.smallIconSize, CommonUtil.smallIconSize,
							true);
					ImageSpan emotionSpan = new ImageSpan(
							getActivity().getApplicationContext(), bitmap);
					// The span covers exactly the matched code, so the image replaces it on screen
					// while the text itself is kept.
					spannable.setSpan(emotionSpan, matcher.start(),
							matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} catch (IOException e) {
				Log.e("sms", "Failed to loaded content " + matcher.group(), e);
			}
		}
		contentTarget.setText(spannable);
	}

	// 打开图片浏览界面
	static void showImagePager(ShareDetailFragment fragment, int index,
			String[] urls) {
		// Hands the whole URL array and the tapped index to ImagePagerActivity under image_urls
		// and image_index.
		Intent intent = new Intent(fragment.getActivity(),
				ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", index);
		fragment.getActivity().startActivity(intent);
	}

	// 显示发布者印象对话框
	final void showImpressionDialog() {
		// Builds the author dialog from thumb and from impressionFlags and score, which
		// ImpressionResponseHandler may have filled; touching outside closes it.
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.impression_dg);
		// 提问者头像
		ImageView askerHeadView = (ImageView) window
				.findViewById(R.id.impression_head);
		ImageLoader.getInstance().displayImage(thumb.headUrl, askerHeadView);

		TextView askerName = (TextView) window
				.findViewById(R.id.impression_name);
		ImageView askerGender = (ImageView) window
				.findViewById(R.id.impression_gender);
		TextView askerCampus = (TextView) window
				.findViewById(R.id.impression_campus);
		TextView askerScore = (TextView) window
				.findViewById(R.id.impression_score);

		// 设置提问者头像大小
		int screenWidth = CommonUtil.getScreenWidth();
		// The head is a square of 80% of screen width plus 10 px, e.g. a 480 px screen gives 394
		// px.
		int margin = screenWidth * 8 / 10 + 10;
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(margin, margin);
		askerHeadView.setLayoutParams(lp1);

		// 显示提问者姓名、性别、校区
		askerName.setText(thumb.name);
		askerCampus.setText(thumb.campus);
		if ("1".equals(thumb.gender)) {
			askerGender.setImageResource(R.drawable.v2male);
		} else {
			askerGender.setImageResource(R.drawable.v2female);
		}

		ImageView pic1 = (ImageView) window.findViewById(R.id.impression_pic1);
		ImageView pic2 = (ImageView) window.findViewById(R.id.impression_pic2);
		ImageView pic3 = (ImageView) window.findViewById(R.id.impression_pic3);
		ImageView[] pics = { pic1, pic2, pic3 };

		// Each set bit in impressionFlags selects the drawable at the same index; bits are scanned
		// from 1 upward and only the first three found are shown, e.g. flags 101 (1+4+32+64) show
		// g1, g3 and ep1 and drop ep2.
		int[] impressionId = { 1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024,
				2048, 4096 };
		int[] impressionDrawableId = { R.drawable.g1, R.drawable.g2,
				R.drawable.g3, R.drawable.g4, R.drawable.g5, R.drawable.ep1,
				R.drawable.ep2, R.drawable.ep3, R.drawable.ep4, R.drawable.ec1,
				R.drawable.ec2, R.drawable.ec3, R.drawable.ec4 };

		int picIndex = 0;
		for (int i = 0; i < impressionId.length; i++) {
			if (impressionId[i] == (impressionId[i] & impressionFlags)) {
				if (picIndex < pics.length) {
					pics[picIndex].setImageResource(impressionDrawableId[i]);
					picIndex++;
				}
			}
		}
		// A float prints with a decimal, so the default 5 shows as 5.0.
		askerScore.setText(score + "");
	}

	// 评论已经创建需要显示该评论
	final void addCommentRow(JSONObject paramJSONObject) {
		// Inflates one comment row from a JSON object with keys response, foxeaid, rootid,
		// head_url, name, campus, time, gender and comment, adds its replies to the row's own
		// table, and appends it to commentsTable. A missing key or bad time stops filling at that
		// point, but the row is still added with its click listener.
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View commentRow = inflater.inflate(R.layout.v2comment_table_row, null);
		ImageView head = (ImageView) commentRow
				.findViewById(R.id.v2comment_row_head);
		TextView name = (TextView) commentRow
				.findViewById(R.id.v2comment_row_name);
		ImageView gender = (ImageView) commentRow
				.findViewById(R.id.v2comment_row_gender);
		TextView campus = (TextView) commentRow
				.findViewById(R.id.v2comment_row_campus);
		TextView time = (TextView) commentRow
				.findViewById(R.id.v2comment_row_time);
		TextView content = (TextView) commentRow
				.findViewById(R.id.v2comment_row_content);
		TextView contentPrefix = (TextView) commentRow
				.findViewById(R.id.v2comment_row_content_prefix);
		TableLayout responseTable = (TableLayout) commentRow
				.findViewById(R.id.v2comment_row_table);
		View gapLine = (View) commentRow
				.findViewById(R.id.v2comment_row_gap_line);

		// break android 2d render pipe line to render dash path
		try {
			// setLayerType exists from API 11; the NoSuchMethodError catch covers platforms
			// without it.
			if (Build.VERSION.SDK_INT >= 11) {
				gapLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (NoSuchMethodError error) {

		}

		try {
			JSONArray responseList = paramJSONObject.getJSONArray("response");
			// The dashed separator only shows when there is at least one reply.
			if (responseList.length() > 0) {
				gapLine.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < responseList.length(); i++) {
				JSONObject jsonObject = responseList.getJSONObject(i);
				addReplyRow(responseTable, jsonObject);
			}
			// Tag holds 'foxeaid:rootid', e.g. '42:0'.
			commentRow.setTag(paramJSONObject.getString("foxeaid") + ":"
					+ paramJSONObject.getString("rootid"));
			ImageLoader.getInstance().displayImage(paramJSONObject.getString("head_url"), head);
			name.setText(paramJSONObject.getString("name"));
			campus.setText(paramJSONObject.getString("campus"));
			// time must match yyyy-MM-dd HH:mm:ss; both sides are reduced to whole seconds.
			Date date = dateFormat.parse(paramJSONObject.getString("time"));
			long delta1 = date.getTime() / 1000;
			long delta2 = (new Date()).getTime() / 1000;
			long cha = delta2 - delta1;

			// Age in seconds picks the label: 45 gives just now, 150 gives 2 minutes ago, 7200
			// gives 2 hours ago, and a day or more gives month and day, with getMonth zero-based
			// so 1 is added.
			String tip = cha < 60 ? "刚刚" : cha < 3600 ? cha / 60 + "分钟前"
					: cha < 3600 * 24 ? cha / 3600 + "小时前" : date.getMonth() + 1
							+ "月" + date.getDate() + "日";
			time.setText(tip);
			if ("1".equals(paramJSONObject.getString("gender"))) {
				gender.setImageResource(R.drawable.v2male);
			} else {
				gender.setImageResource(R.drawable.v2female);
			}
			setCommentText(content, contentPrefix,
					paramJSONObject.getString("comment"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		commentRow.setOnClickListener(new ReplyTagClickListener2(this,
				responseTable, gapLine, name));
		commentsTable.addView(commentRow);
	}

	// 取消需求前提示用户确认
	final void showClaimDialog() {
		// Logged-out users only see a toast; otherwise a confirm dialog opens whose OK button goes
		// to ConfirmOnlineListener and cancel to DismissDialogListener5, both holding the dialog.
		if (!LoginCache.isLoggedIn()) {
			Toast.makeText(getActivity().getApplicationContext(), "请先登录",
					Toast.LENGTH_SHORT).show();
		} else {
			final AlertDialog dialog = new AlertDialog.Builder(getActivity())
					.create();
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.claim_dg);
			TextView dgTips = (TextView) window
					.findViewById(R.id.claim_dg_tips);
			Button ok = (Button) window.findViewById(R.id.claim_dg_ok);
			Button cancel = (Button) window.findViewById(R.id.claim_dg_cancel);
			dgTips.setText("取消后此需求将不会有同学看到和服务您的需求，确定取消？");
			ok.setOnClickListener(new ConfirmOnlineListener(this, dialog));
			cancel.setOnClickListener(new DismissDialogListener5(this, dialog));
		}
	}

	final void cancelClaim() {
		// Cancel request for this post by the logged-in account, with the current time in
		// milliseconds as timestamp; CancelRequestCallback handles the reply.
		String url = String
				.format("http://api.example/minerio/do_new_cancel?foxeaid=%s&id=%s&timestamp=%s",
						LoginCache.getAccountId(), thumb.id, new Date()
								.getTime());
		RewardRequest.get(url, new CancelRequestCallback(this));
	}

	/**
	 * Adds one reply row to the given table; the name is HTML-escaped before being wrapped in the
	 * blue font tag so characters like < in a name stay text, while the comment is passed as is.
	 * The row tag is foxeaid:rootid and a tap passes the table and the replier's name to
	 * ReplyNameClickListener2.
	 */
	private void addReplyRow(TableLayout object, JSONObject replyJSON) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View responseRow = inflater
				.inflate(R.layout.v2response_table_row, null);
		TextView response = (TextView) responseRow
				.findViewById(R.id.response_row_content);
		TextView responsePrefix = (TextView) responseRow
				.findViewById(R.id.response_row_prefix);
		try {
			setCommentText(
					response,
					responsePrefix,
					"<font color='#29aecb'>"
							+ TextUtils.htmlEncode(replyJSON.getString("name"))
							+ "</font>" + replyJSON.getString("comment"));
			responseRow.setTag(replyJSON.getString("foxeaid") + ":"
					+ replyJSON.getString("rootid"));
			String preParam = replyJSON.getString("name");
			responseRow.setOnClickListener(new ReplyNameClickListener2(this,
					object, preParam));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The row is added even if a key is missing, possibly with empty text.
		object.addView(responseRow);
	}

	/**
	 * Closes keyboard and smiley board, then for non-empty input sends the comment and at once
	 * shows it locally without waiting for CommentPostCallback; the local row uses the logged-in
	 * user's cached details. Empty input only shows a toast.
	 */
	final void sendComment() {
		// 隐藏键盘
		CommonUtil.hideKeyboard(commentInput);
		if (emotionBoard.getVisibility() == View.VISIBLE) {
			emotionBoard.setVisibility(View.GONE);
			emotionButton.setImageResource(R.drawable.emotion);
		}
		if (commentInput.getText().toString() != null
				&& commentInput.getText().toString().length() > 0) {
			// The combined string with replyPrefix in front is both sent and shown.
			String comment = replyPrefix + commentInput.getText().toString();
			try {
				// The comment is URL-encoded as UTF-8, which every Java platform supports; the
				// reply target goes out as rootfoxeaid and rootcommentid.
				RewardRequest
						.get(String
								.format("http://api.example/minerio/v2comment_add_plus?id=%s&foxeaid=%s&imei=%s&content=%s&rootfoxeaid=%s&rootcommentid=%s",
										thumb.id, LoginCache.getAccountId(),
										CommonUtil.getDeviceId2(),
										URLEncoder.encode(comment, "UTF-8"),
										rootAccountId, rootCommentId),
								new CommentPostCallback(this));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			JSONObject json = new JSONObject();
			try {
				json.put("head_url", LoginCache.getAvatarUrl());
				json.put("name", LoginCache.getUserId());
				json.put("gender", LoginCache.getUserType());
				json.put("campus", LoginCache.getSchoolName());
				json.put("time", CommonUtil.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
				json.put("comment", comment);
				json.put("foxeaid", LoginCache.getAccountId());
				// Local rows always carry rootid 0.
				json.put("rootid", "0");
				// No reply target: add a new top-level row with an empty reply list; otherwise
				// append to the chosen reply table.
				if (replyTable == null) {
					json.put("response", new JSONArray());
					addCommentRow(json);
				} else {
					if (replyHintView != null
							&& replyHintView.getVisibility() == View.GONE) {
						replyHintView.setVisibility(View.VISIBLE);
					}
					addReplyRow(replyTable, json);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// 内容不能为空
			Toast.makeText(getActivity().getApplicationContext(), "别闹，内容不能为空",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_talk_detail, container, false);
		// 创建时恢复数据
		if (savedInstanceState != null) {
			// Restores thumb after recreation; on a first creation thumb must come from setData.
			thumb = (Errand) savedInstanceState.getParcelable("thumb");
		}

		backButton = (ImageView) rootView.findViewById(R.id.talk_detail_back);

		headView = (ImageView) rootView.findViewById(R.id.talkdetail_thumb_head);
		nameView = (TextView) rootView.findViewById(R.id.talkdetail_thumb_name);
		timeView = (TextView) rootView.findViewById(R.id.talkdetail_thumb_time);
		genderView = (ImageView) rootView.findViewById(R.id.talkdetail_thumb_gender);
		campusView = (TextView) rootView.findViewById(R.id.talkdetail_thumb_campus);
		contentView = (TextView) rootView.findViewById(R.id.talkdetail_thumb_content);

		commentInput = (ImageEditText) rootView
				.findViewById(R.id.talk_detail_comment_input);
		emotionButton = (ImageView) rootView
				.findViewById(R.id.talk_detail_emotion);
		emotionBoard = (GridView) rootView
				.findViewById(R.id.talk_detail_emotion_board);
		submitButton = (Button) rootView.findViewById(R.id.talk_detail_submit);
		menuView = (View) rootView.findViewById(R.id.talk_detail_menu);
		moreButton = (ImageView) rootView.findViewById(R.id.talk_detail_more);
		menuDeleteView = (View) rootView.findViewById(R.id.talk_detail_menu_delete);
		pageNo = 1;
		pageSize = 20;
		visitorRow = (TableRow) rootView.findViewById(R.id.talkdetail_visitor_row);
		commentsTable = (TableLayout) rootView.findViewById(R.id.talkdetail_comments);
		destroyed = false;
		// 32 dp converted to pixels for this display.
		avatarSize = CommonUtil.dpToPx(getActivity(), 32.0F);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		replyPrefix = "";

		imageGrid = (GridView) rootView.findViewById(R.id.talkdetail_thumb_gridview);
		impressionFlags = 0;
		// Defaults shown by the impression dialog until ImpressionResponseHandler overwrites them.
		score = 5;
		RewardRequest.get(String.format(
				"http://api.example/minerio/impression?foxeaid=%s&needall=%d",
				thumb.foxeaId, 0), new ImpressionResponseHandler(this));
		
		// 设置图片信息
		if (thumb.picUrl != null && thumb.picUrl.length() >= 5) {
			String[] imgUrls = thumb.picUrl.split(";");
			if (imgUrls != null && imgUrls.length > 0) {
				imageGrid.setVisibility(View.VISIBLE);
				imageGrid.setAdapter(new ImageGridAdapter(imgUrls, getActivity()));
				imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
				imageGrid.setOnItemClickListener(new SelectOptionListener(this, imgUrls));
			} else {
				imageGrid.setVisibility(View.GONE);
			}
		}
		
		// The more-menu button only appears for the user's own post.
		if ("1".equals(thumb.isMePublish)) {
			moreButton.setVisibility(View.VISIBLE);
		}
		// Default reply target: the post author with root comment "0", the same values
		// CommentSubmitListener restores.
		rootAccountId = thumb.foxeaId;
		rootCommentId = "0";

		ImageLoader.getInstance().displayImage(thumb.headUrl, headView);
		nameView.setText(thumb.name);
		campusView.setText(thumb.campus);
		try {
			// publishTime uses the same pattern and relative labels as comment rows.
			Date date = dateFormat.parse(thumb.publishTime);
			long delta1 = date.getTime() / 1000;
			long delta2 = (new Date()).getTime() / 1000;
			long cha = delta2 - delta1;
			
			String tip = cha < 60 ? "刚刚"
					: (cha < 3600 ? cha / 60 + "分钟前"
							: (cha < 3600 * 24 ? cha / 3600 + "小时前"
									: (date.getMonth() + 1 + "月" + date.getDate() + "日")));
			timeView.setText(tip);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		if ("1".equals(thumb.gender)) {
			 genderView.setImageResource(R.drawable.v2male);
		} else {
			 genderView.setImageResource(R.drawable.v2female);
		}
		contentView.setText(thumb.content);
		campusView.setOnClickListener(new ClearReplyListener3(this));
		nameView.setOnClickListener(new ClearReplyListener3(this));
		contentView.setOnClickListener(new ClearReplyListener3(this));
		// Records the view; the null callback means the reply is ignored.
		RewardRequest.get(String.format(
				"http://api.example/minerio/read_record?id=%s&foxeaid=%s",
				thumb.id, LoginCache.getAccountId()), null);
		commentInput.setOnTouchListener(new EmotionTouchListener(this));
		emotionButton.setOnClickListener(new EmotionToggleListener6(this));
		emotionBoard.setAdapter(new SmileyAdapter(getActivity()));
		emotionBoard.setOnItemClickListener(new EmotionItemClickListener3(this));
		submitButton.setOnClickListener(new CommentSubmitListener(this));
		backButton.setOnClickListener(new BackClickListener19(this));
		moreButton.setOnClickListener(new MenuToggleListener3(this));
		menuDeleteView.setOnClickListener(new HideRetryListener(this));
		headView.setOnClickListener(new ShowPhoneListener(this));
		// First page of visitors, 20 per page, handled by HeadImagesCallback4.
		RewardRequest.get(String.format(
				"http://api.example/minerio/read_record_list?id=%s&pageno=%d&numperpage=%d",
				thumb.id, pageNo, pageSize), new HeadImagesCallback4(this));
		// The comment list is requested with a millisecond timestamp and filled by
		// ReplyListCallback.
		RewardRequest
				.get(String
						.format("http://api.example/minerio/v2comment_list_plus?id=%s&timestamp=%s",
								thumb.id, "" + new Date().getTime()),
						new ReplyListCallback(this));
		return rootView;
	}

	@Override
	public final void onDestroy() {
		// Set before super so callbacks arriving afterward, such as ImpressionResponseHandler, see
		// it and skip their work.
		destroyed = true;
		super.onDestroy();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the key that onCreateView reads back.
		outState.putParcelable("thumb", thumb);
	}
}
