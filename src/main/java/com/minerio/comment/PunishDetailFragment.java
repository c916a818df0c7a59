/*
 * Shows one errand item with its visitors, claimer, comments and actions, and lets the user post
 * comments and replies. onCreateView binds the views, restores the item from saved state if
 * present, formats times and reward, sets visibility by status code and fires several requests
 * whose callbacks receive this fragment. Package-visible fields such as destroyed, replyPrefix,
 * rootFoxeaId, rootCommentId and responseTable are shared state that those callbacks and listeners
 * may read or set. sendComment reads the reply fields to build its request, then adds the new text
 * locally as a top-level comment row or as a response row. bind must supply teach before the first
 * onCreateView, which reads it at once.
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.adapter.MessageThumbAdapter;
import com.minerio.adapter.SmileyAdapter;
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
import com.nostra13.universalimageloader.core.ImageLoader;

public final class PunishDetailFragment extends Fragment {
	private ImageView backButton;
	private ImageView thumbHead;
	private TextView thumbName;
	private TextView thumbTime;
	private ImageView thumbGender;
	private TextView thumbCampus;
	private TextView thumbContent;

	private TextView payTypeDesc;
	private ImageView payTypeIcon;

	ImageView moreButton;
	View menuView;

	AlertDialog dialog;
	ImageEditText commentInput;
	ImageView emotionButton;
	GridView emotionBoard;
	private Button submitButton;

	TableRow visitorRow;
	private TableLayout commentsTable;

	View bottomBar;
	View bottomBar2;
	private View earnItem;
	private View doneItem;
	private View docommentItem;
	private View claimerView;
	View menuDelete;
	private View menuWarn;
	private View menuFeedback;

	private View claimerTips;
	ImageView claimerHead;
	TextView claimerName;
	ImageView claimerGender;
	TextView claimerCampus;
	String claimerPhone;

	View rootView;
	/**
	 * The shown item, set by bind or restored from saved state; ClaimStatusCallback3 updates its
	 * status fields in place.
	 */
	com.minerio.model.Errand teach;
	/**
	 * Held together with listPosition and listAdapter from bind; only the adapter is used here, to
	 * redraw after a status update.
	 */
	ArrayList teachList;

	int listPosition;
	MessageThumbAdapter listAdapter;

	LoadingDialog loadingDialog;

	/**
	 * Used only for the visitor-record request, fixed to page 1 of 20 in onCreateView.
	 */
	private int pageNo;
	private int pageSize;
	private SimpleDateFormat dateFormat;
	int avatarSize;
	/**
	 * Prepended to every comment sendComment sends and shows locally; empty for a plain top-level
	 * comment.
	 */
	String replyPrefix;
	/**
	 * Sent as the root fields of a comment; onCreateView starts them at the item's publisher and
	 * root comment id "0".
	 */
	String rootFoxeaId;
	String rootCommentId;
	boolean commentsLoaded;
	/**
	 * Cleared in onCreateView and set in onDestroy; response callbacks such as
	 * ClaimStatusCallback3 check it before touching views.
	 */
	boolean destroyed;

	View moreResponses;
	/**
	 * When non-null, sendComment adds the new text as a response row here instead of a new comment
	 * row.
	 */
	TableLayout responseTable;
	ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
	public final void onDestroyView() {
    	// Below API 16 only removeGlobalOnLayoutListener exists. Removing the listener registered
    	// in onCreateView stops it firing for a torn-down view.
    	if (Build.VERSION.SDK_INT<16) {
        	rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    	} else {
    		rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    	}
    	super.onDestroyView();
	}

	@Override
	public final void onDestroy() {
    	// Set before super so replies still in flight skip their UI work.
    	destroyed = true;
    	super.onDestroy();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the same "thumb" key that onCreateView reads back.
		outState.putParcelable("thumb", teach);
	}

	/**
	 * Builds one response row: the author name in colour, then the reply text, tagged with its ids
	 * and clickable to reply to that author within the same table.
	 */
	private final void addResponseRow(TableLayout table, JSONObject object) {
		View row = LayoutInflater.from(getActivity()).inflate(
				R.layout.v2response_table_row, null);
		TextView contentText = (TextView) row
				.findViewById(R.id.response_row_content);
		TextView contentPrefix = (TextView) row
				.findViewById(R.id.response_row_prefix);

		try {
			// Only the name is escaped. Example: name "A" and comment "：hi" give a coloured "A："
			// prefix and the plain text "hi" after renderComment splits them.
			String content = "<font color='#29aecb'>"
					+ TextUtils.htmlEncode(object.getString("name")) + "</font>"
					+ object.getString("comment");
			renderComment(contentText, contentPrefix, content);

			// Tag holds "foxeaid:rootid" of the comment.
			String commentTag = object.getString("foxeaid") + ":"
					+ object.getString("rootid");
			row.setTag(commentTag);

			String replyer = object.getString("name");
			// The listener receives the table this row lives in and the author name.
			row.setOnClickListener(new ReplyNameClickListener(this, table, replyer));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The row is added even if a missing key stopped the filling above partway.
		table.addView(row);
	}

	// Moves a "<font>name</font>：" prefix into contentPrefix and replaces
	// [smiley] codes in the rest with scaled images.
	private final void renderComment(TextView contentText,
			TextView contentPrefix, String contentString) {
		int pos = contentString.indexOf("</font>");
		if (-1!=pos) {
			// This finds the first full-width colon in the whole string, not the first after
			// "</font>". Without one, contentPrefix keeps its earlier text and everything goes to
			// contentText.
			pos = contentString.indexOf("：");
			if (-1!=pos) {
				String prefix = contentString.substring(0, pos+1);
				contentPrefix.setText(Html.fromHtml(prefix));
				contentString = contentString.substring(pos+1);
			}
		}
		
	    SpannableString spannableString = new SpannableString(contentString);
	    // Matches a bracketed run without nested brackets. In "hi [smile]" it matches offsets 3 to
	    // 10, and the span covers exactly those characters, since the offsets come from the same
	    // string.
	    Pattern p = Pattern.compile("\\[[^\\[\\]]+\\]");
	    Matcher m = p.matcher(contentString);
	    while (m.find()) {
	        try {
		        // The file name comes from SmileyLoader.smileyMap. An unmapped code fails to open
		        // and is logged below, and its bracketed text stays visible.
		        InputStream is = getActivity().getApplicationContext().getAssets().open(
		                "smileys"+File.separator+SmileyLoader.smileyMap.get(m.group()));
		        if(null != is)
		        {
		            Bitmap bitmap = BitmapFactory.decodeStream(is);
		            is.close();
		            // Scaled to a square of CommonUtil.smallIconSize so icons match the text line.
		            bitmap = Bitmap.createScaledBitmap(bitmap,
		            		CommonUtil.smallIconSize, CommonUtil.smallIconSize, true);
		            ImageSpan imageSpan = new ImageSpan(getActivity().getApplicationContext(), bitmap);
		            spannableString.setSpan (
		            		imageSpan, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		        }
	        } catch (IOException e) {
	            Log.e("sms", "Failed to loaded content " + m.group(), e);
	        }
	    }
	    contentText.setText(spannableString);
	}

	// Intentionally empty.
	static void noOp() {
	}

	/**
	 * Builds a full comment row with avatar, name, campus, relative time, gender icon, rendered
	 * text and nested responses, then appends it to commentsTable.
	 */
	final void addCommentRow(JSONObject object) {
		View row = LayoutInflater.from(getActivity()).inflate(
				R.layout.v2comment_table_row, null);

		ImageView headView = (ImageView) row
				.findViewById(R.id.v2comment_row_head);
		TextView nameText = (TextView) row.findViewById(R.id.v2comment_row_name);
		ImageView genderIcon = (ImageView) row
				.findViewById(R.id.v2comment_row_gender);
		TextView campusText = (TextView) row
				.findViewById(R.id.v2comment_row_campus);
		TextView timeText = (TextView) row.findViewById(R.id.v2comment_row_time);
		TextView contentText = (TextView) row.findViewById(R.id.v2comment_row_content);
		TextView contentPrefix = (TextView) row.findViewById(R.id.v2comment_row_content_prefix);
		TableLayout responseTable = (TableLayout) row.findViewById(R.id.v2comment_row_table);
		View gapLine = row.findViewById(R.id.v2comment_row_gap_line);
		gapLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        
		try {
			// 添加跟帖子评论内容
			JSONArray subContents = object.getJSONArray("response");
			// The gap line is only made visible when at least one response exists; otherwise it
			// keeps its layout default.
			if (subContents.length() > 0) {
				gapLine.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < subContents.length(); i++) {
				JSONObject subContent = subContents.getJSONObject(i);
				addResponseRow(responseTable, subContent);
			}

			// Tag holds "foxeaid:rootid" of the comment.
			String commentTag = object.getString("foxeaid") + ":"
					+ object.getString("rootid");
			row.setTag(commentTag);

			// Decorate the row.
			ImageLoader.getInstance()
					.displayImage(object.getString("head_url"), headView);
			nameText.setText(object.getString("name"));
			campusText.setText(object.getString("campus"));
			// Relative time: under 60 s gives "刚刚", under an hour whole minutes, under a day whole
			// hours, else month and day. For example, 7500 s gives 7500/3600 = 2 hours. A future
			// time also falls into the first case.
			Date commentDate = dateFormat.parse(object.getString("time"));
			long commentSeconds = commentDate.getTime() / 1000;
			long nowSeconds = new Date().getTime() / 1000;
			long difference = nowSeconds - commentSeconds;
			String formattedTime;
			if (difference < 60) {
				formattedTime = "刚刚";
			} else if (difference < 3600) {
				formattedTime = (difference / 60) + "分钟前";
			} else if (difference < 86400) {
				formattedTime = (difference / 3600) + "小时前";
			} else {
				// Date.getMonth is zero-based, hence the +1.
				formattedTime = (commentDate.getMonth() + 1) + "月"
						+ commentDate.getDate() + "日";
			}
			timeText.setText(formattedTime);
			// Any gender value other than "1" shows the female icon.
			if ("1".equals(object.getString("gender"))) {
				genderIcon.setImageResource(R.drawable.v2male);
			} else {
				genderIcon.setImageResource(R.drawable.v2female);
			}

			renderComment(contentText, contentPrefix, object.getString("comment"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The listener receives this row's response table, gap line and name view.
		row.setOnClickListener(new ReplyClickListener5(this, responseTable, gapLine, nameText));
		commentsTable.addView(row);
	}

	final void reportNoTeacher() {
		// Fixed content and type "2" for the current account and item; FeedbackCallback3 handles
		// the reply.
		String url = String.format(
				"http://discovery.errands.example/api/feedback?foxeaid=%s&id=%s&content=%s&type=%s",
				LoginCache.getAccountId(), teach.id, "没有教授", "2");
		RewardRequest.post(url, new FeedbackCallback3(this));
	}

	final void showLoginWarnDialog() {
		if (!LoginCache.isLoggedIn()) {
			Toast.makeText(getActivity().getApplicationContext(), "请先登录",
					Toast.LENGTH_SHORT).show();
		} else {
			// Kept in the dialog field rather than a local, unlike the other dialogs here.
			dialog = new AlertDialog.Builder(getActivity()).create();
			dialog.show();
			dialog.setCanceledOnTouchOutside(true);
			Window window = dialog.getWindow();
			// Content is set after show(), since AlertDialog installs its own layout when first
			// shown and would replace a view set earlier.
			window.setContentView(R.layout.warn_dg);
			final View offline = window.findViewById(R.id.warn_dg_offline);
			final View cancel = window.findViewById(R.id.warn_dg_cancel);
			TextView onlineTips = (TextView) window
					.findViewById(R.id.warn_dg_online_tips);
			TextView offlineTips = (TextView) window
					.findViewById(R.id.warn_dg_cancel_tips);
			onlineTips.setText(getActivity().getString(R.string.no_teach_desc));
			offlineTips.setText(getActivity().getString(R.string.no_teach));

			offline.setOnClickListener(new DismissDialogClickListener8(this));
			cancel.setOnClickListener(new ConfirmDeleteClickListener(this));
		}
	}

	final void showConnectDialog() {
		if (!LoginCache.isLoggedIn()) {
			Toast.makeText(getActivity().getApplicationContext(), "请先登录",
					Toast.LENGTH_SHORT).show();
		} else {
			AlertDialog itemDialog = new AlertDialog.Builder(getActivity())
					.create();
			itemDialog.setCanceledOnTouchOutside(true);
			itemDialog.show();
			Window window = itemDialog.getWindow();
			window.setContentView(R.layout.connect_dg);
			TextView title = ((TextView) window
					.findViewById(R.id.connect_dg_tips));
			View call = window.findViewById(R.id.connect_dg_phone);
			View sms = window.findViewById(R.id.connect_dg_sms);
			((View) window.findViewById(R.id.connect_dg_im))
					.setVisibility(View.GONE);
			// claimerPhone is package-visible and no method here assigns it, so it must be filled
			// before this dialog opens.
			title.setText("接单同学电话:" + claimerPhone);
			call.setOnClickListener(new CallClickListener(this, itemDialog));
			sms.setOnClickListener(new SmsClickListener(this, itemDialog));
		}
	}

	final void showClaimCancelDialog() {
		if (!LoginCache.isLoggedIn()) {
			Toast.makeText(getActivity().getApplicationContext(), "请先登录",
					Toast.LENGTH_SHORT).show();
		} else {
			AlertDialog itemDialog = new AlertDialog.Builder(getActivity()).create();
			itemDialog.show();
			Window window = itemDialog.getWindow();
			window.setContentView(R.layout.claim_dg);
			TextView title = ((TextView) window.findViewById(R.id.claim_dg_tips));
			Button ok = ((Button) window.findViewById(R.id.claim_dg_ok));
			Button cancel = ((Button) window.findViewById(R.id.claim_dg_cancel));
			title.setText("取消后此需求将不会有同学看到和服务您的需求，确定取消？");

			// Both buttons receive the dialog so their listeners can act on it.
			ok.setOnClickListener(new HideAndRefreshClickListener(this, itemDialog));
			
	        cancel.setOnClickListener(new DismissDialogClickListener9(this,itemDialog));
			
		}
	}

	final void cancelRequest() {
		// Kept in the package-visible loadingDialog field while the cancel request runs.
		loadingDialog = LoadingDialog.show(getActivity());
		loadingDialog.setMessage("取消中...");
		loadingDialog.show();

		// The millisecond timestamp makes each request URL distinct.
		long timestamp = new Date().getTime();
		String url = String.format(
				"http://discovery.errands.example/api/do_new_cancel?foxeaid=%s&id=%s&timestamp=%s",
				LoginCache.getAccountId(), teach.id, timestamp);
		RewardRequest.get(url, new TaskDeleteCallback(this));
	}

	/**
	 * Supplies the item and list context; it must run before the view is first created, since
	 * onCreateView dereferences teach.
	 */
	public final void bind(com.minerio.model.Errand teach, int position,
			ArrayList list, MessageThumbAdapter listAdapter) {
		this.teach = teach;
		this.teachList = list;
		this.listPosition = position;
		this.listAdapter = listAdapter;
	}

	@Override
	public final View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle savedInstanceState) {
		rootView = paramLayoutInflater.inflate(R.layout.frag_mepub_teach_detail,
				paramViewGroup, false);

		// Restore the item after the fragment is recreated.
		if (savedInstanceState != null) {
			// Replaces any bound item with the saved copy under the "thumb" key.
			teach = savedInstanceState
					.getParcelable("thumb");
		}
		
		backButton = (ImageView) rootView.findViewById(R.id.mepub_teach_detail_back);
		thumbHead = (ImageView) rootView
				.findViewById(R.id.mepub_teachdetail_thumb_head);
		thumbName = (TextView) rootView
				.findViewById(R.id.mepub_teachdetail_thumb_name);
		thumbTime = (TextView) rootView
				.findViewById(R.id.mepub_teachdetail_thumb_time);
		thumbGender = (ImageView) rootView
				.findViewById(R.id.mepub_teachdetail_thumb_gender);
		thumbCampus = (TextView) rootView
				.findViewById(R.id.mepub_teachdetail_thumb_campus);
		thumbContent = (TextView) rootView
				.findViewById(R.id.mepub_teachdetail_thumb_content);

		commentInput = (ImageEditText) rootView
				.findViewById(R.id.mepub_teach_detail_comment_input);
		emotionButton = (ImageView) rootView
				.findViewById(R.id.mepub_teach_detail_emotion);
		emotionBoard = (GridView) rootView
				.findViewById(R.id.mepub_teach_detail_emotion_board);
		submitButton = (Button) rootView
				.findViewById(R.id.mepub_teach_detail_submit);

		pageNo = 1;
		pageSize = 20;

		visitorRow = (TableRow) rootView
				.findViewById(R.id.mepub_teachdetail_visitor_row);

		commentsTable = (TableLayout) rootView
				.findViewById(R.id.mepub_teachdetail_comments);

		bottomBar = rootView.findViewById(R.id.mepub_teach_detail_bottom);
		bottomBar2 = rootView.findViewById(R.id.mepub_teach_detail_bottom2);
		earnItem = rootView.findViewById(R.id.mepub_teach_detail_earn_item);
		doneItem = rootView.findViewById(R.id.mepub_teach_detail_done_item);
		docommentItem = rootView
				.findViewById(R.id.mepub_teach_detail_docomment_item);
		rootView.findViewById(R.id.mepub_teach_detail_earn);
		moreButton = (ImageView) rootView
				.findViewById(R.id.mepub_teach_detail_more);
		menuView = rootView.findViewById(R.id.mepub_teachdetail_menu);
		menuDelete = rootView.findViewById(R.id.mepub_teachdetail_menu_delete);
		menuWarn = rootView.findViewById(R.id.mepub_teachdetail_menu_warn);
		menuFeedback = rootView.findViewById(R.id.mepub_teachdetail_menu_feedback);

		claimerView = rootView.findViewById(R.id.mepub_teachdetail_claimer);
		claimerHead = (ImageView) rootView
				.findViewById(R.id.mepub_teachdetail_claimer_head);
		claimerName = (TextView) rootView
				.findViewById(R.id.mepub_teachdetail_claimer_name);
		claimerGender = (ImageView) rootView
				.findViewById(R.id.mepub_teachdetail_claimer_gender);
		claimerCampus = (TextView) rootView
				.findViewById(R.id.mepub_teachdetail_claimer_campus);
		claimerTips = rootView.findViewById(R.id.mepub_teachdetail_claimertipsd1);

		payTypeIcon = (ImageView)rootView.findViewById(R.id.mepub_teachdetail_thumb_paytype);
		payTypeDesc = (TextView)rootView.findViewById(R.id.mepub_teachdetail_thumb_paytypedesc);
		
		// Cleared on each view creation; only onDestroy sets it again.
		destroyed = false;
		avatarSize = CommonUtil.dpToPx(getActivity(), 32);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		replyPrefix = "";
		commentsLoaded = false;
		// Removed again in onDestroyView.
		layoutListener = new KeyboardLayoutListener9(this);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				layoutListener);
		// New comments start as top-level comments on the item's publisher, with root comment id
		// "0".
		rootFoxeaId = teach.foxeaId;
		rootCommentId = "0";
		
		ImageLoader.getInstance().displayImage(teach.headUrl, thumbHead);
		thumbName.setText(teach.name);
		thumbCampus.setText(teach.campus);
		
		// Any other payType, including null, is shown as paid online.
		if ("offline".equals(teach.payType)) {
			payTypeIcon.setImageResource(R.drawable.offline);
			payTypeDesc.setText("货到支付报酬 "+teach.reward+"元");
		}
		else {
			payTypeIcon.setImageResource(R.drawable.online);
			payTypeDesc.setText("已在线支付报酬 "+teach.reward+"元");
		}

		try {
			// Same relative-time rules as addCommentRow; a parse failure leaves thumbTime
			// unchanged.
			Date commentDate = dateFormat.parse(teach.publishTime);
			long commentSeconds = commentDate.getTime() / 1000;
			long nowSeconds = new Date().getTime() / 1000;
			long difference = nowSeconds - commentSeconds;
			String formattedTime;
			if (difference < 60) {
				formattedTime = "刚刚";
			} else if (difference < 3600) {
				formattedTime = (difference / 60) + "分钟前";
			} else if (difference < 86400) {
				formattedTime = (difference / 3600) + "小时前";
			} else {
				formattedTime = (commentDate.getMonth() + 1) + "月"
						+ commentDate.getDate() + "日";
			}
			thumbTime.setText(formattedTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if ("1".equals(teach.gender)) {
			thumbGender.setImageResource(R.drawable.v2male);
		} else {
			thumbGender.setImageResource(R.drawable.v2female);
		}

		String remainingTime = "";
		try {
			// Remaining time to the deadline. For example, 3725 s ahead gives 1 hour, 125/60 = 2
			// minutes and 125%60 = 5 seconds. Hours are not folded into days, and a parse failure
			// leaves remainingTime empty.
			Date deadline = dateFormat.parse(teach.deadline);
			long deadlineSeconds = deadline.getTime() / 1000;
			long nowSeconds = new Date().getTime() / 1000;
			if (deadlineSeconds < nowSeconds) {
				remainingTime = "已过期或结单";
			} else {
				long difference = deadlineSeconds - nowSeconds;
				long hours = difference / 3600;
				long minutes = (difference % 3600) / 60;
				long seconds = difference % 3600 % 60;
				remainingTime = hours + "小时" + minutes + "分" + seconds + "秒";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		final String teachContent = "<b>请教内容：</b>" + teach.content + "<br/><b>剩余时间：</b>"
				+ remainingTime;
		thumbContent.setText(Html.fromHtml(teachContent));

		// For statuses "2" and "3", the second bottom bar and the claimer section replace the
		// normal bar, and the claimer's info is requested for UserInfoCallback.
		if ("2".equals(teach.status) || "3".equals(teach.status)) {
			bottomBar2.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.GONE);
			claimerTips.setVisibility(View.VISIBLE);
			claimerView.setVisibility(View.VISIBLE);
			String url = String.format(
					"http://discovery.errands.example/api/claimed_info?id=%s&foxeaid=%s",
					teach.id, LoginCache.getAccountId());
			RewardRequest.get(url, new UserInfoCallback(this));
		}

		docommentItem.setOnClickListener(new HideInputClickListener3(this));
		earnItem.setOnClickListener(new CallDefaultClickListener(this));

		thumbCampus.setOnClickListener(new ResetReplyClickListener6(this));
		thumbName.setOnClickListener(new ClearReplyClickListener5(this));
		thumbContent.setOnClickListener(new ClearReplyAltClickListener(this));

		String url = String.format(
				"http://discovery.errands.example/api/read_record?id=%s&foxeaid=%s",
				teach.id, LoginCache.getAccountId());
		// No callback is given, so the reply is ignored; the request only records the view.
		RewardRequest.get(url, null);

		commentInput.setOnTouchListener(new EmotionPanelTouchListener4(this));
    	emotionButton.setOnClickListener(new EmotionToggleClickListener3(this));
        emotionBoard.setAdapter(new SmileyAdapter(getActivity()));
        emotionBoard.setOnItemClickListener(new EmoticonItemClickListener3(this));

        submitButton.setOnClickListener(new ResetAfterSendClickListener(this));
		backButton.setOnClickListener(new BackClickListener13(this));

		// Menu entries by status: "1"/"4" hide warn, "2" hides warn and delete, "3"/"6" hide
		// delete, and any other status hides the whole more button.
		if ("1".equals(teach.status) || "4".equals(teach.status)) {
			menuWarn.setVisibility(View.GONE);
		} else if ("2".equals(teach.status)) {
			menuWarn.setVisibility(View.GONE);
			menuDelete.setVisibility(View.GONE);
		} else if ("3".equals(teach.status) || "6".equals(teach.status)) {
			menuDelete.setVisibility(View.GONE);
		} else {
			moreButton.setVisibility(View.GONE);
		}
		// The done action is only offered for status "3".
		if (!"3".equals(teach.status)) {
			doneItem.setVisibility(View.GONE);
		}

		moreButton.setOnClickListener(new MenuToggleListener2(this));
		menuDelete.setOnClickListener(new LoginGuardedMenuClickListener(this));
		menuWarn.setOnClickListener(new LoginGuardedMenuActionListener(this));
		menuFeedback.setOnClickListener(new OpenProfileClickListener(this));
		doneItem.setOnClickListener(new FragmentActionClickListener(this));

		String progressUrl = String
				.format("http://discovery.errands.example/api/read_record_list?id=%s&pageno=%d&numperpage=%d",
						teach.id, pageNo, pageSize);
		// HeadImagesCallback3 handles the visitor list, DetailListCallback the comment list.
		RewardRequest.get(progressUrl, new HeadImagesCallback3(this));

		String commentListUrl = String
				.format("http://discovery.errands.example/api/v2comment_list_plus?id=%s&timestamp=%s",
						teach.id, "" + new Date().getTime());
		RewardRequest.get(commentListUrl, new DetailListCallback(this));

		// Only logged-in users get the status refresh, since its URL carries the account id.
		if (LoginCache.isLoggedIn()) {
			String realTimeInfoUrl = String
					.format("http://discovery.errands.example/api/real_time_info?id=%s&foxeaid=%s&timestamp=%s",
							teach.id, LoginCache.getAccountId(), "" + new Date().getTime());
			RewardRequest.get(realTimeInfoUrl, new ClaimStatusCallback3(this));
		}

		return rootView;
	}

	/**
	 * Validates and sends the input as a comment or reply, then shows it locally at once without
	 * waiting for the server.
	 */
	final void sendComment() {
		CommonUtil.hideKeyboard(commentInput);

		// Closes the emotion board and restores its button icon before sending.
		if (emotionBoard.getVisibility()==View.VISIBLE) {
    		emotionBoard.setVisibility(View.GONE);
    		emotionButton.setImageResource(R.drawable.emotion);
    	}

		// Empty input shows a toast and sends nothing.
		if (commentInput.getText().toString() == null
				|| commentInput.getText().toString().length() <= 0) {
			Toast.makeText(getActivity().getApplicationContext(), "别闹，内容不能为空",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// The same prefixed text is sent and shown locally.
		String comment = replyPrefix + commentInput.getText().toString();
		try {
			// Only the comment text is URL-encoded. UTF-8 is a required charset on the Java
			// platform, so the catch is not reached in practice.
			String submitUrl = String
					.format("http://discovery.errands.example/api/v2comment_add_plus?id=%s&foxeaid=%s&imei=%s&content=%s&rootfoxeaid=%s&rootcommentid=%s",
							teach.id, LoginCache.getAccountId(),
							CommonUtil.getDeviceId2(), URLEncoder.encode(
									comment, "UTF-8"), rootFoxeaId,
							rootCommentId);
			RewardRequest.get(submitUrl, new PublishCallback(this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Show the new comment locally right away.
        JSONObject commentObject = new JSONObject();
        try {
			commentObject.put("head_url", LoginCache.getAvatarUrl());
			commentObject.put("name", LoginCache.getUserId());
			commentObject.put("gender", LoginCache.getUserType());
			commentObject.put("campus", LoginCache.getSchoolName());
			commentObject.put("time", CommonUtil.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
			commentObject.put("comment", comment);
			commentObject.put("foxeaid",LoginCache.getAccountId());
			// The local row is tagged with the user's own account and root id "0".
			commentObject.put("rootid","0");
	        // Null responseTable means a top-level comment. The empty response array lets
	        // addCommentRow read its "response" key without error and leaves its gap line hidden.
	        if (responseTable==null) {
	        	commentObject.put("response", new JSONArray());
	        	addCommentRow(commentObject);
	        }
	        else {
	        	// When replying inside a response table, the moreResponses view is made visible if
	        	// it was hidden.
	        	if(null != moreResponses) {
		    		if(moreResponses.getVisibility() == View.GONE) {
		    			moreResponses.setVisibility(View.VISIBLE);
		    		}
	        	}	        	
	        	addResponseRow(responseTable, commentObject);
	        }

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
