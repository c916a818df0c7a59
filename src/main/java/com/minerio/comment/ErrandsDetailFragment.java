/*
 * Shows the details of one errand, its comment thread and the actions a user can take on it. bind
 * must run before onCreateView, unless a saved state holds the errand, because onCreateView reads
 * errand fields at once to fill the header and build request URLs. onCreateView then sends the
 * status, read-record, visitor-list and comment-list requests, and hands their responses to
 * callback objects that receive this fragment. Comments become rows in commentTable, and each row
 * nests its replies in its own table. replyTable, replyPrefix, rootFoxeaId and rootCommentId are
 * shared with the click listeners, and submitComment reads them to decide whether a new post is a
 * top-level comment or a reply.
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
import android.widget.LinearLayout;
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

public final class ErrandsDetailFragment extends Fragment {
	/**
	 * Set by bind or restored from the "thumb" key of the saved state; every header field and
	 * request URL in onCreateView reads from it.
	 */
	Errand errand;
	MessageThumbAdapter listener;
	private ImageView backButton;
	private ImageView headImage;
	private TextView nameText;
	TextView contentText;
	private TextView timeText;
	private ImageView genderImage;
	private ImageView typeImage;
	private TextView campusText;
	ImageEditText commentInput;
	ImageView emotionButton;
	GridView emotionBoard;
	private Button submitButton;
	TableRow visitorRow;
	private TableLayout commentTable;
	View rootView;
	View bottomBar;
	View bottomBar2;
	View replyLayout;

	int avatarSize;
	private TextView attachDesc;
	private View attachItem;
	private SimpleDateFormat dateFormat;

	private int pageNo;
	private int pageSize;

	private View earnItem;

	private View docommentItem;

	private TextView destinationDesc;

	/**
	 * Rating shown by showImpressionDialog; onCreateView starts it at 5.0, which displays as
	 * "5.0".
	 */
	float score;

	/**
	 * Set to true only in onDestroy; onCreateView resets it to false, so it stays false while the
	 * fragment is alive.
	 */
	boolean destroyed;
	/**
	 * Bit set read by showImpressionDialog; onCreateView starts it at 0, which leaves all three
	 * impression pictures unset.
	 */
	int impressionMask;
	/**
	 * Shared by showOfflineWarnDialog and showHelpDialog, so it holds whichever of the two was
	 * opened last.
	 */
	AlertDialog dialog;
	TextView earnText;

	ImageView payTypeIcon;

	TextView payTypeDesc;

	ErrandsMessageFragment callback;

	LoadingDialog progressDialog;

	boolean isBusy;

	/**
	 * Null means the next submitted text is a new top-level comment; otherwise submitComment
	 * appends it as a reply to this table.
	 */
	TableLayout replyTable;
	/**
	 * Prepended to the typed text before it is sent and echoed; onCreateView starts it as an empty
	 * string.
	 */
	String replyPrefix;
	/**
	 * Sent as rootfoxeaid with each comment; onCreateView starts it as the errand owner's id.
	 */
	String rootFoxeaId;
	/**
	 * Sent as rootcommentid; "0" is the value onCreateView sets for a comment that replies to no
	 * other comment.
	 */
	String rootCommentId;

	ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	ImageView statusIcon;

	/**
	 * Inflates one comment row, fills it from the JSON object and appends it to commentTable. If a
	 * JSON key is missing or the time can't be parsed, the exception is logged and filling stops
	 * at that point, but the row is still given its click listener and added.
	 */
	void addComment(final JSONObject comment) {
		View row = LayoutInflater.from(getActivity()).inflate(
				R.layout.v2comment_table_row, null);

		ImageView head = (ImageView) row.findViewById(R.id.v2comment_row_head);
		TextView name = (TextView) row.findViewById(R.id.v2comment_row_name);
		ImageView gender = (ImageView) row
				.findViewById(R.id.v2comment_row_gender);
		TextView campus = (TextView) row
				.findViewById(R.id.v2comment_row_campus);
		TextView time = (TextView) row.findViewById(R.id.v2comment_row_time);
		TextView content = (TextView) row
				.findViewById(R.id.v2comment_row_content);
		TextView prefix = (TextView) row
				.findViewById(R.id.v2comment_row_content_prefix);
		TableLayout table = (TableLayout) row
				.findViewById(R.id.v2comment_row_table);
		final View gapLine = row.findViewById(R.id.v2comment_row_gap_line);
		// setLayerType exists only from API 11. The version check and the caught NoSuchMethodError
		// let older devices skip it, and software rendering is forced only on the gap line.
		if (Build.VERSION.SDK_INT >= 11) {
			try {
				gapLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			} catch (NoSuchMethodError e) {
			}
		}

		try {
			JSONArray response = comment.getJSONArray("response");
			// The divider above the nested replies is shown only when the comment already has at
			// least one reply.
			if (response.length() > 0) {
				gapLine.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < response.length(); i++) {
				JSONObject reply = response.getJSONObject(i);
				addReply(table, reply);
			}
			// The tag has the form "foxeaid:rootid", for example "123:0".
			row.setTag(comment.getString("foxeaid") + ":"
					+ comment.getString("rootid"));

			ImageLoader.getInstance().displayImage(comment.getString("head_url"), head);
			name.setText(comment.getString("name"));
			campus.setText(comment.getString("campus"));
			Date date = dateFormat.parse(comment.getString("time"));
			long seconds = date.getTime() / 1000;
			// Age of the comment in whole seconds. A time in the future gives a negative value,
			// which falls into the first branch.
			long sec = (new Date().getTime() / 1000) - seconds;
			String timeDesc;
			// Example: sec = 150 gives 150 / 60 = "2分钟前", and sec = 7300 gives 7300 / 3600 =
			// "2小时前". From 86400 seconds on, the date is shown as month and day, with the 0-based
			// month raised by one.
			if (sec < 60) {
				timeDesc = "刚刚";
			} else if (sec < 3600) {
				timeDesc = sec / 60 + "分钟前";
			} else if (sec < 24 * 3600) {
				timeDesc = sec / 3600 + "小时前";
			} else {
				timeDesc = (date.getMonth() + 1) + "月" + date.getDate() + "日";
			}
			time.setText(timeDesc);
			// Only "1" picks the male icon; any other value picks the female one.
			if ("1".equals(comment.getString("gender"))) {
				gender.setImageResource(R.drawable.v2male);
			} else {
				gender.setImageResource(R.drawable.v2female);
			}
			renderContent(content, prefix, comment.getString("comment"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		row.setOnClickListener(new ReplyTagClickListener(this, table, gapLine,
				name));

		commentTable.addView(row);
	}

	/**
	 * Adds one reply row to a comment's nested table. Its text starts with the replier's name,
	 * HTML-escaped and wrapped in a colored font tag, followed by the raw comment. If a key is
	 * missing, the row is still added but gets no tag or click listener.
	 */
	private void addReply(final TableLayout table, JSONObject reply) {
		View replyRow = LayoutInflater.from(getActivity()).inflate(
				R.layout.v2response_table_row, null);
		TextView replyContent = (TextView) replyRow
				.findViewById(R.id.response_row_content);
		TextView contentPrefix = (TextView) replyRow
				.findViewById(R.id.response_row_prefix);
		try {
			String prefix = "<font color='#29aecb'>"
					+ TextUtils.htmlEncode(reply.getString("name"))
					+ "</font>" + reply.getString("comment");

			renderContent(replyContent, contentPrefix, prefix);

			replyRow.setTag(reply.getString("foxeaid") + ":"
					+ reply.getString("rootid"));

			String name = reply.getString("name");

			replyRow.setOnClickListener(new ReplyTargetClickListener(this,
					table, name));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		table.addView(replyRow);
	}

	/**
	 * Splits off a leading name part and turns each bracketed token into a smiley image. The split
	 * happens only when the text contains "</font>" and a full-width colon. Everything up to and
	 * including the first colon goes through Html.fromHtml into the prefix view, and the rest
	 * becomes the content.
	 */
	private void renderContent(TextView replyContent, TextView contentPrefix,
			String commentContent) {
		if (-1 != commentContent.indexOf("</font>")) {
			int idx = commentContent.indexOf("：");
			if (-1 != idx) {
				String prefixText = commentContent.substring(0, idx + 1);
				contentPrefix.setText(Html.fromHtml(prefixText));
				commentContent = commentContent.substring(idx + 1);
			}
		}
		SpannableString spannableStr = new SpannableString(commentContent);
		// Matches any bracketed run without nested brackets, such as "[smile]". Each match is
		// looked up in SmileyLoader.smileyMap to name an asset under "smileys".
		Pattern p = Pattern.compile("\\[[^\\[\\]]+\\]");
		Matcher matcher = p.matcher(commentContent);
		while (matcher.find()) {
			InputStream is = null;
			try {
				is = getActivity().getApplicationContext().getAssets()
						.open("smileys" + File.separator
								+ SmileyLoader.smileyMap.get(matcher.group()));
				// When the asset can't be opened, the IOException is logged and that token stays
				// as plain text; the other tokens are still processed.
				if (null != is) {
					// The bitmap is scaled to a CommonUtil.smallIconSize square so the smiley fits
					// the text line. The span covers exactly the matched characters, brackets
					// included.
					Bitmap bmp = Bitmap
							.createScaledBitmap(BitmapFactory.decodeStream(is),
									CommonUtil.smallIconSize,
									CommonUtil.smallIconSize, true);
					ImageSpan span = new ImageSpan(getActivity()
							.getApplicationContext(), bmp);
					spannableStr.setSpan(span, matcher.start(), matcher.end(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} catch (IOException e) {
				Log.e("sms", "Failed to loaded content " + matcher.group(), e);
			} finally {
				if (null != is) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}
		}
		replyContent.setText(spannableStr);
	}

	/**
	 * Opens a dialog with the errand owner's avatar, name, campus, gender, up to three impression
	 * pictures and the score.
	 */
	final void showImpressionDialog() {
		AlertDialog impressionDialog = (new AlertDialog.Builder(getActivity())).create();
		impressionDialog.setCanceledOnTouchOutside(true);
		impressionDialog.show();
		Window window = impressionDialog.getWindow();
		window.setContentView(R.layout.impression_dg);
		ImageView head = (ImageView) window.findViewById(R.id.impression_head);
		ImageLoader.getInstance().displayImage(errand.headUrl, head);
		TextView nameTV = (TextView) window
				.findViewById(R.id.impression_name);
		ImageView genderIV = (ImageView) window
				.findViewById(R.id.impression_gender);
		TextView campusTV = (TextView) window
				.findViewById(R.id.impression_campus);
		final TextView scoreTV = (TextView) window
				.findViewById(R.id.impression_score);
		// The avatar is 80% of the screen width plus 10 px. Example: 1080 px gives (1080 << 3) /
		// 10 + 10 = 8640 / 10 + 10 = 874.
		int width = ((CommonUtil.getScreenWidth() << 3) / 10) + 10;
		head.setLayoutParams(new LinearLayout.LayoutParams(width, width));
		nameTV.setText(errand.name);
		campusTV.setText(errand.campus);
		if ("1".equals(errand.gender)) {
			genderIV.setImageResource(R.drawable.v2male);
		} else {
			genderIV.setImageResource(R.drawable.v2female);
		}
		
		
		ImageView[] pics = new ImageView[3];
		pics[0] = (ImageView) window.findViewById(R.id.impression_pic1);
		pics[1] = (ImageView) window.findViewById(R.id.impression_pic2);
		pics[2] = (ImageView) window.findViewById(R.id.impression_pic3);
		// each bit of impressionMask selects one impression picture, at most three are shown
		int[] filter = new int[] {0x01, 0x02, 0x04, 0x08, 0x10, 0x20, 0x40, 0x80, 0x100, 0x200, 0x400, 0x800, 0x1000};
		int[] resImages = new int[] {R.drawable.g1, R.drawable.g2, R.drawable.g3, R.drawable.g4, R.drawable.g5,
				R.drawable.ep1, R.drawable.ep2, R.drawable.ep3, R.drawable.ep4, R.drawable.ec1, R.drawable.ec2, 
				R.drawable.ec3, R.drawable.ec4};
		// i counts filled slots. Bits are checked from lowest to highest, so the lowest set bits
		// win. Example: mask 0x25 sets bits 0, 2 and 5, which show g1, g3 and ep1.
		int i = 0;
		for(int j = 0; j < filter.length; j++) {
			if(filter[j] == (filter[j] & impressionMask)) {
				if(i < pics.length) {
					pics[i ++].setImageResource(resImages[j]);
				}
			}
		}
		scoreTV.setText(score + "");
	}

	/**
	 * Must be called before the view is created, since onCreateView reads errand at once. listener
	 * and callback are stored for use elsewhere.
	 */
	public final void bind(Errand errand, MessageThumbAdapter listener,
			ErrandsMessageFragment owner) {
		this.errand = errand;
		this.listener = listener;
		this.callback = owner;
	}

	/**
	 * Offers call, SMS and in-app chat for the errand's owner, each handled by a listener that
	 * gets the dialog; users who are not logged in get a toast instead.
	 */
	final void showContactDialog() {
		if (LoginCache.isLoggedIn()) {
			AlertDialog dialog = (new AlertDialog.Builder(getActivity())).create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.connect_dg);
			TextView tipsTV = (TextView) window
					.findViewById(R.id.connect_dg_tips);
			View im = window.findViewById(R.id.connect_dg_im);
			View call = window.findViewById(R.id.connect_dg_phone);
			View sms = window.findViewById(R.id.connect_dg_sms);
			tipsTV.setText("发单同学电话:" + errand.phone);
			call.setOnClickListener(new CallPhoneClickListener(this, dialog));
			sms.setOnClickListener(new SendSmsClickListener(this, dialog));
			im.setOnClickListener(new ChatOrderClickListener(this, dialog));
		} else {
			Toast.makeText(getActivity().getApplicationContext(), "请先登录",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Warns that CommonUtil.counter claimed errands are still undelivered. One button only
	 * dismisses the dialog; the other goes to DismissAndRetryClickListener.
	 */
	final void showOfflineWarnDialog() {
		if (LoginCache.isLoggedIn()) {
			dialog = new AlertDialog.Builder(getActivity()).create();
			dialog.show();
			dialog.setCanceledOnTouchOutside(true);
			Window window = dialog.getWindow();
			window.setContentView(R.layout.warn_dg);
			View offline = window.findViewById(R.id.warn_dg_offline);
			View cancel = window.findViewById(R.id.warn_dg_cancel);
			TextView onlineTV = (TextView) window
					.findViewById(R.id.warn_dg_online_tips);
			TextView offlineTV = (TextView) window
					.findViewById(R.id.warn_dg_offline_tips);
			TextView cancelTV = (TextView) window
					.findViewById(R.id.warn_dg_cancel_tips);
			onlineTV.setText("您有" + CommonUtil.counter + "单还未送达，建议先处理完已接的单子哦");
			offlineTV.setText("先不抢了");
			cancelTV.setText("继续接单");
			offline.setOnClickListener(new DismissOnlyClickListener(this));
			cancel.setOnClickListener(new DismissAndRetryClickListener(this));
		} else {
			Toast.makeText(getActivity().getApplicationContext(), "请先登录",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Reuses the warn_dg layout as a confirm dialog: the "offline" slot becomes the OK button and
	 * is wired to DismissAndGrabClickListener.
	 */
	final void showHelpDialog() {
		if (LoginCache.isLoggedIn()) {
			dialog = new AlertDialog.Builder(getActivity()).create();
			dialog.show();
			dialog.setCanceledOnTouchOutside(true);
			Window window = dialog.getWindow();
			window.setContentView(R.layout.warn_dg);
			View ok = window.findViewById(R.id.warn_dg_offline);
			View cancel = window.findViewById(R.id.warn_dg_cancel);
			TextView onlineTV = (TextView) window
					.findViewById(R.id.warn_dg_online_tips);
			TextView okTV = (TextView) window
					.findViewById(R.id.warn_dg_offline_tips);
			TextView cancelTV = (TextView) window
					.findViewById(R.id.warn_dg_cancel_tips);
			onlineTV.setText("帮助同学，轻松赚钱，抢单后请根据需求情况及时完成哒");
			okTV.setText("确定");
			cancelTV.setText("取消");
			ok.setOnClickListener(new DismissAndGrabClickListener(this));
			cancel.setOnClickListener(new DismissDialogClickListener(this));
		} else {
			Toast.makeText(getActivity().getApplicationContext(), "请先登录",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shows a loading dialog and sends the claim request for this errand; GrabOrderCallback
	 * handles the response. The millisecond timestamp makes each request URL different.
	 */
	final void claimErrand() {
		progressDialog = LoadingDialog.show(getActivity());
		progressDialog.setMessage("我在努力...");
		progressDialog.show();
		String grabOrderUrl = String
				.format("http://api.errands.example/app/do_new_claim?foxeaid=%s&id=%s&timestamp=%s",
						LoginCache.getAccountId(), errand.id,
						new Date().getTime());
		RewardRequest.get(grabOrderUrl, new GrabOrderCallback(this));
	}

	/**
	 * Sends the typed text as a comment or a reply, then adds it to the screen right away without
	 * waiting for the server response.
	 */
	final void submitComment() {
		CommonUtil.hideKeyboard(commentInput);
		if (emotionBoard.getVisibility() == View.VISIBLE) {
			emotionBoard.setVisibility(View.GONE);
			emotionButton.setImageResource(R.drawable.emotion);
		}
		String content = commentInput.getText().toString();
		// An empty input shows a toast and sends nothing.
		if (null == content || content.length() <= 0) {
			Toast.makeText(getActivity().getApplicationContext(), "别闹，内容不能为空",
					Toast.LENGTH_SHORT).show();
		} else {
			// The prefix is added before encoding, so both the request and the local echo carry
			// it.
			content = replyPrefix + content;

			String comment_url;
			try {
				comment_url = String
						.format("http://api.errands.example/app/v2comment_add_plus?id=%s&foxeaid=%s&imei=%s&content=%s&rootfoxeaid=%s&rootcommentid=%s",
								errand.id, LoginCache.getAccountId(),
								CommonUtil.getDeviceId2(),
								URLEncoder.encode(content, "UTF-8"),
								rootFoxeaId, rootCommentId);
				RewardRequest
						.get(comment_url, new PublishSuccessCallback(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The local echo has the same keys addComment and addReply read. Its time uses the
			// pattern dateFormat parses, so it shows as "刚刚".
			JSONObject self = new JSONObject();
			try {
				self.put("head_url", LoginCache.getAvatarUrl());
				self.put("name", LoginCache.getUserId());
				self.put("gender", LoginCache.getUserType());
				self.put("campus", LoginCache.getSchoolName());
				self.put("time", CommonUtil.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
				self.put("comment", content);
				self.put("foxeaid", LoginCache.getAccountId());
				self.put("rootid", "0");
				// A reply target exists only when replyTable is set. In that case the hidden reply
				// area is shown first, so the new reply is visible.
				if ((replyTable) == null) {
					JSONArray array = new JSONArray();
					self.put("response", array);
					addComment(self);
				} else {
					if (replyLayout != null
							&& replyLayout.getVisibility() == View.GONE) {
						replyLayout.setVisibility(View.VISIBLE);
					}
					addReply(replyTable, self);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Binds all views, resets the per-view state, fills the header from errand, wires the
	 * listeners and sends the four requests.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_errands_detail, container,
				false);
		// A restored errand replaces the bound one, so the header also works after the fragment is
		// recreated.
		if (null != savedInstanceState) {
			errand = (Errand) savedInstanceState.getParcelable("thumb");
		}
		backButton = (ImageView) rootView
				.findViewById(R.id.errands_detail_back);
		headImage = (ImageView) rootView
				.findViewById(R.id.errandsdetail_thumb_head);
		nameText = (TextView) rootView
				.findViewById(R.id.errandsdetail_thumb_name);
		timeText = (TextView) rootView
				.findViewById(R.id.errandsdetail_thumb_time);
		genderImage = (ImageView) rootView
				.findViewById(R.id.errandsdetail_thumb_gender);
		typeImage = (ImageView) rootView
				.findViewById(R.id.errandsdetail_thumb_type);
		campusText = (TextView) rootView
				.findViewById(R.id.errandsdetail_thumb_campus);
		contentText = (TextView) rootView
				.findViewById(R.id.errandsdetail_thumb_content);
		commentInput = (ImageEditText) rootView
				.findViewById(R.id.errands_detail_comment_input);
		emotionButton = (ImageView) rootView
				.findViewById(R.id.errands_detail_emotion);
		emotionBoard = (GridView) rootView
				.findViewById(R.id.errands_detail_emotion_board);
		submitButton = (Button) rootView
				.findViewById(R.id.errands_detail_submit);

		pageNo = 1;
		pageSize = 20;

		visitorRow = (TableRow) rootView
				.findViewById(R.id.errandsdetail_visitor_row);
		commentTable = (TableLayout) rootView
				.findViewById(R.id.errandsdetail_comments);
		bottomBar = rootView.findViewById(R.id.errands_detail_bottom);
		bottomBar2 = rootView.findViewById(R.id.errands_detail_bottom2);
		earnItem = rootView.findViewById(R.id.errands_detail_earn_item);
		docommentItem = rootView
				.findViewById(R.id.errands_detail_docomment_item);
		earnText = (TextView) rootView.findViewById(R.id.errands_detail_earn);
		payTypeIcon = (ImageView) rootView
				.findViewById(R.id.errandsdetail_thumb_paytype);
		payTypeDesc = (TextView) rootView
				.findViewById(R.id.errandsdetail_thumb_paytypedesc);
		destinationDesc = (TextView) rootView
				.findViewById(R.id.errandsdetail_thumb_destinationdesc);

		attachItem = rootView.findViewById(R.id.errandsdetail_thumb_attach_item);
		attachDesc = (TextView) rootView
				.findViewById(R.id.errandsdetail_thumb_attachdesc);
		
		destroyed = false;
		avatarSize = CommonUtil.dpToPx(getActivity(), 32.0f);
		statusIcon = (ImageView) rootView
				.findViewById(R.id.errandsdetail_thumb_status);
		// Parses both the errand's publish time and each comment's time; both must match
		// "yyyy-MM-dd HH:mm:ss".
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		replyPrefix = "";

		isBusy = false;

		impressionMask = 0;
		score= 5.0f;
		
		// Registered on the root view's tree observer; onDestroyView removes this exact instance.
		layoutListener = new KeyboardLayoutListener(this);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

		// Requests the current status of the errand; StatusRefreshCallback handles the reply.
		String status_url = String.format(
				"http://api.errands.example/app/real_time_info?id=%s&foxeaid=%s&timestamp=%s", errand.id,
				LoginCache.getAccountId(), "" + new Date().getTime());
		RewardRequest.get(status_url, new StatusRefreshCallback(this));

		// bit flags: 1 deliver to dorm, 2 keep for the owner, 4 over ten jin
		int property = Integer.parseInt(errand.attach);
		if (property == 0) {
			attachItem.setVisibility(View.GONE);
		} else {
			String desc = "备注 ";

			if ((property & 1) == 1) {
				desc += "送到宿舍 ";
			}
			if ((property & 2) == 2) {
				desc += "代为保管 ";
			}
			if ((property & 4) == 4) {
				desc += "超过十斤 ";
			}
			attachDesc.setText(desc);
		}

		rootFoxeaId = errand.foxeaId;
		rootCommentId = "0";

		// Only the exact value "offline" selects the cash-on-delivery icon and text; any other
		// value is shown as paid online.
		if ("offline".equals(errand.payType)) {
			payTypeIcon.setImageResource(R.drawable.offline);
			payTypeDesc.setText("货到支付报酬 " + errand.reward + "元");
		} else {
			payTypeIcon.setImageResource(R.drawable.online);
			payTypeDesc.setText("已在线支付报酬 " + errand.reward + "元");
		}

		ImageLoader.getInstance().displayImage(errand.headUrl, headImage);
		nameText.setText(errand.name);
		campusText.setText(errand.campus);
		// Only type "5" changes the type icon; other types keep the layout's default.
		if ("5".equals(errand.type)) {
			typeImage.setImageResource(R.drawable.v2type5);
		}
		try {
			Date date = dateFormat.parse(errand.publishTime);
			long seconds = date.getTime() / 1000;
			long sec = (new Date().getTime() / 1000) - seconds;
			String timeDesc;
			if (sec < 60) {
				timeDesc = "刚刚";
			} else if (sec < 3600) {
				timeDesc = (sec / 60) + "分钟前";
			} else if (sec < 24 * 3600) {
				timeDesc = (sec / 3600) + "小时前";
			} else {
				timeDesc = (date.getMonth() + 1) + "月" + date.getDate() + "日";
			}
			timeText.setText(timeDesc);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if ("1".equals(errand.gender)) {
			genderImage.setImageResource(R.drawable.v2male);
		} else {
			genderImage.setImageResource(R.drawable.v2female);
		}
		// mask pickup codes and numbers in the content
		String sanitized = errand.content
				.replaceAll("[a-zA-Z]\\d{1,8}", "*")
				.replaceAll(
						"(格|码|号|號|架|中通|圆通|韵达|汇通|顺丰|天猫|EMS|ems|Ems|#|-|＃)[\\s\\S]{0,1}\\d{1,8}",
						"$1*")
				.replaceAll("[\\s\\S]{0,2}批", "*批");
		contentText.setText(sanitized);
		if (null != errand.location && errand.location.length() > 0) {
            destinationDesc.setText("送到 " + errand.location);
		}
		// Statuses "2", "3", "4" and "6" each have an icon; any other status keeps the default.
		if ("2".equals(errand.status)) {
			statusIcon.setImageResource(R.drawable.status2);
		} else if ("3".equals(errand.status)) {
			statusIcon.setImageResource(R.drawable.status3);
		} else if ("6".equals(errand.status)) {
			statusIcon.setImageResource(R.drawable.status6);
		} else if ("4".equals(errand.status)) {
			statusIcon.setImageResource(R.drawable.status4);
		}
		// Any status other than "1" swaps the second bottom bar for the first.
		if (!"1".equals(errand.status)) {
			bottomBar2.setVisibility(View.GONE);
			bottomBar.setVisibility(View.VISIBLE);
		}
		docommentItem
				.setOnClickListener(new HideReplyClickListener(this));
		earnItem.setOnClickListener(new ClaimClickListener2(this));

		campusText.setOnClickListener(new ClearReplyClickListener(this));
		nameText.setOnClickListener(new ResetReplyClickListener(this));
		contentText.setOnClickListener(new ReplyResetClickListener(this));

		// 记录用户浏读过该早单
		String record_url = String
				.format("http://api.errands.example/app/read_record?id=%s&foxeaid=%s",
						errand.id, LoginCache.getAccountId());
		// No callback is given, so the result of this request is not used.
		RewardRequest.get(record_url, null);

		commentInput.setOnTouchListener(new EmotionPanelTouchListener(this));
		emotionButton
				.setOnClickListener(new EmotionToggleClickListener(this));

		SmileyAdapter smileyAdapter = new SmileyAdapter(getActivity());
		emotionBoard.setAdapter(smileyAdapter);
		emotionBoard.setOnItemClickListener(new EmotionItemClickListener(this));

		submitButton.setOnClickListener(new SendCommentClickListener(this));
		backButton.setOnClickListener(new BackClickListener2(this));
		headImage.setOnClickListener(new RefreshClickListener(this));
		// Loads the first page of visitors, 20 per page, from pageNo and pageSize.
		RewardRequest.get(String.format(
				"http://api.errands.example/app/read_record_list?id=%s&pageno=%d&numperpage=%d",
				errand.id, pageNo, pageSize), new HeadImagesCallback(this));
		// Loads the comment list; OrderListCallback receives the response.
		RewardRequest.get(String.format(
				"http://api.errands.example/app/v2comment_list_plus?id=%s&timestamp=%s",
				errand.id, "" + new Date().getTime()), new OrderListCallback(this));
		return rootView;
	}

	@Override
	public final void onDestroyView() {
		// removeOnGlobalLayoutListener exists only from API 16, so older versions use the
		// deprecated removeGlobalOnLayoutListener on the same instance.
		if(Build.VERSION.SDK_INT < 16) {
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
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Stored under "thumb", the key onCreateView reads back on recreation.
		savedInstanceState.putParcelable("thumb", errand);
	}
}
