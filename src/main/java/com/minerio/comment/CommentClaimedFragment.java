/*
 * Shows the detail page of one claimed errand held in item: it fills the header and content from
 * item's fields, sends GET requests through RewardRequest for claim status, a read record, the
 * visitor list and the comment list, and hands each response to a listener object that holds this
 * fragment. bind must be called before the view is created unless the errand comes back from saved
 * state, because onCreateView reads item at once. Every click listener also gets this fragment and
 * works on its package-visible fields. submitComment posts a comment and appends it locally,
 * either as a top-level row or as a reply inside replyTable, aimed by replyPrefix, rootAccountId
 * and rootCommentId.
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
import com.nostra13.universalimageloader.core.ImageLoader;

public final class CommentClaimedFragment extends Fragment{

	private ImageView moreButton;
	private TextView nameText;
	private TextView timeText;
	private ImageView genderImage;
	private TextView campusText;
	private ImageView headImage;
	private TableLayout commentsTable;
	/**
	 * Pixel size equal to 32 dp on this device, computed in onCreateView.
	 */
	int avatarSize;
	/**
	 * Parses server timestamps of the form yyyy-MM-dd HH:mm:ss: the publish time, the deadline and
	 * each comment time.
	 */
	private SimpleDateFormat dateFormat;
	/**
	 * Page number and page size for the visitor list request, set to 1 and 20 in onCreateView.
	 */
	private int pageNo;
	private int pageSize;
	ImageView emotionButton;
	GridView emotionBoard;
	ImageEditText commentInput; 
	private Button submitButton;
	View bottomBar;
	View bottomBar2;
	View doneItem;
	/**
	 * Reply table of the comment being answered; while it is null, submitComment adds a new
	 * top-level comment row instead of a reply.
	 */
	TableLayout replyTable;
	/**
	 * Text put in front of the typed comment in submitComment; it starts empty.
	 */
	String replyPrefix;
	/**
	 * Sent as rootfoxeaid with each new comment; it starts as the errand owner's foxeaId.
	 */
	String rootAccountId;
	/**
	 * Sent as rootcommentid with each new comment; it starts as "0".
	 */
	String rootCommentId;
	/**
	 * Made visible by submitComment when a reply is added while it is GONE.
	 */
	View replyHint;
	
	private ImageView backButton;
	/**
	 * Becomes true in onDestroy and is reset to false each time the view is created.
	 */
	boolean destroyed;
	private View earnItem;
	private View docCommentItem;
	View menuPanel;
	View menuCancel;
	private View menuFeedback;
	boolean layoutDone;
	/**
	 * Added to rootView's tree observer in onCreateView and removed in onDestroyView, so it lives
	 * only as long as the view.
	 */
	ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	View rootView;
	
	/**
	 * May stay null; it is only used to refresh the list after an expired errand's status changes.
	 */
	com.minerio.adapter.MessageThumbAdapter commentAdapter;
	com.minerio.model.Errand item;
	TableRow visitorRow;
	
	/**
	 * Stores the errand to show and the adapter of the list it came from; item must be set before
	 * onCreateView runs.
	 */
	public final void bind(com.minerio.model.Errand item, com.minerio.adapter.MessageThumbAdapter commentAdapter){
		this.item = item;
		this.commentAdapter = commentAdapter;
	}
	
	 @Override
	 public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    rootView = inflater.inflate(R.layout.frag_mecla_accompany_detail, container, false); 
	    // After recreation, the errand saved under "thumb" by onSaveInstanceState replaces
	    // whatever bind set, so the page works without a new bind call.
	    if(savedInstanceState !=null){
	    	item = savedInstanceState.getParcelable("thumb");
	    }
	    
	    backButton = (ImageView)rootView.findViewById(R.id.mecla_accompany_detail_back);
		headImage = (ImageView)rootView.findViewById(R.id.mecla_accompanydetail_thumb_head);
		nameText = (TextView)rootView.findViewById(R.id.mecla_accompanydetail_thumb_name);
		timeText = (TextView)rootView.findViewById(R.id.mecla_accompanydetail_thumb_time);
		genderImage = (ImageView)rootView.findViewById(R.id.mecla_accompanydetail_thumb_gender);
		campusText = (TextView)rootView.findViewById(R.id.mecla_accompanydetail_thumb_campus);
		contentText = (TextView)rootView.findViewById(R.id.mecla_accompanydetail_thumb_content);
		commentInput = (ImageEditText)rootView.findViewById(R.id.mecla_accompany_detail_comment_input);
		emotionButton = (ImageView)rootView.findViewById(R.id.mecla_accompany_detail_emotion);
		emotionBoard = (GridView)rootView.findViewById(R.id.mecla_accompany_detail_emotion_board);
		submitButton = (Button)rootView.findViewById(R.id.mecla_accompany_detail_submit);
		pageNo = 1;
		pageSize = 20;
		visitorRow = (TableRow)rootView.findViewById(R.id.mecla_accompanydetail_visitor_row);
		commentsTable = (TableLayout)rootView.findViewById(R.id.mecla_accompanydetail_comments);
		bottomBar = rootView.findViewById(R.id.mecla_accompany_detail_bottom);
		bottomBar2 = rootView.findViewById(R.id.mecla_accompany_detail_bottom2);
		earnItem = rootView.findViewById(R.id.mecla_accompany_detail_earn_item);
		docCommentItem = rootView.findViewById(R.id.mecla_accompany_detail_docomment_item);
		doneItem = rootView.findViewById(R.id.mecla_accompany_detail_done_item);
		menuPanel = rootView.findViewById(R.id.mecla_accompanydetail_menu);
		moreButton = (ImageView)rootView.findViewById(R.id.mecla_accompany_detail_more);
		menuCancel = rootView.findViewById(R.id.mecla_accompanydetail_menu_cancel);
		menuFeedback = rootView.findViewById(R.id.mecla_accompanydetail_menu_feedback);
	    
		destroyed = false;
		avatarSize = CommonUtil.dpToPx(getActivity(), 32.0F);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		replyPrefix = "";
		layoutDone = false;
		layoutListener = new KeyboardVisibilityListener(this);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		
		//领单状态判断
		if(LoginCache.isLoggedIn()){
			String requestUrl = String.format("http://api.errand.example/app/real_time_info?id=%s&foxeaid=%s&timestamp=%s"
					, item.id, LoginCache.getAccountId(), ""+new Date().getTime());
			RewardRequest.get(requestUrl, new ClaimStatusListener(this));
		}
	    
		//值域
		rootAccountId = item.foxeaId;
		rootCommentId = "0"; 
		//资源
		ImageLoader.getInstance().displayImage(item.headUrl, headImage);
		this.nameText.setText(item.name);
		this.campusText.setText(item.campus);
		try {
			// Relative time in whole seconds: a 59 s gap gives the "just now" text, 3000 s gives
			// 3000/60 = 50 minutes, 7200 s gives 2 hours, and 86400 s or more gives month and day,
			// with getMonth() plus 1 because it counts from zero.
			Date date = dateFormat.parse(item.publishTime);
			long commentTime = date.getTime()/1000;
			long nowTime = new Date().getTime()/1000; 
			long interval = nowTime-commentTime;
			
			String timeText = "";
			if(interval < 60){
				timeText = "刚刚";
			} else if(interval < 60*60){
				timeText = String.valueOf(interval/60) + "分钟前"; 	
			} else if(interval < 24*60*60){
				timeText = String.valueOf(interval/(60*60)) + "小时前"; 	
			} else{
				timeText = String.valueOf(date.getMonth()+1) + "月" + date.getDate() + "日";
			}
			this.timeText.setText(timeText);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Only "1" picks the male icon; any other value, null included, picks the female one.
		if("1".equals(item.gender)){
			this.genderImage.setImageResource(R.drawable.v2male);
		} else{
			this.genderImage.setImageResource(R.drawable.v2female);
		}
		
		String countdownText = null;
		try {
			// Remaining time is split from seconds: 3725 s left gives 3725/3600 = 1 hour, (3725 %
			// 3600)/60 = 2 minutes and 3725 % 60 = 5 seconds.
			long deadline = dateFormat.parse(item.deadline).getTime()/1000;
			long nowTime = new Date().getTime()/1000; 
			if(deadline < nowTime){
				countdownText = "已过期或结单";
				//状态为2或3的过期单自动结单并评价
				if("2".equals(item.status) || "3".equals(item.status)){
					item.statusText = "已结单";
					item.status = "6";
					if(commentAdapter != null)	commentAdapter.notifyDataSetChanged();
					String evaluationUrl = String.format("http://api.errand.example/app/do_evaluation?foxeaid=%s&id=%s&timestamp=%s&score=%d",
							"3", item.id, new Date().getTime(), 5);
					RewardRequest.get(evaluationUrl, null);
				}
			}
			else{
				long interval = deadline - nowTime;
				long hours = interval/3600;
				long minutes = (interval%3600)/60;
				long seconds = interval%60;
				countdownText = hours+"小时"+minutes+"分"+seconds+"秒";
			}
		} catch (ParseException e) {
			// An unparsable deadline leaves the remaining-time part empty.
			countdownText = "";
			e.printStackTrace();
		}
		
		// The <br/> tags make Html.fromHtml render three lines: content, requirement taken from
		// item.location, and remaining time.
		String contentHTML = "内容：" + item.content + "<br/>" +"要求："+item.location+"<br/>" + "剩余时间："+countdownText;
		contentText.setText(Html.fromHtml(contentHTML)); 
		
		//设置回复对象
		docCommentItem.setOnClickListener(new HideInputClickListener(this));
		earnItem.setOnClickListener(new SubmitCommentClickListener(this));
		
		campusText.setOnClickListener(new ResetReplyClickListener2(this));
		nameText.setOnClickListener(new ClearReplyClickListener2(this));
		contentText.setOnClickListener(new ResetReplyListener(this));
		
		//更新备检状态
		String requestUrl = String.format("http://api.errand.example/app/read_record?id=%s&foxeaid=%s", item.id, LoginCache.getAccountId());
		RewardRequest.get(requestUrl, null);
		commentInput.setOnTouchListener(new EmoticonTouchListener(this));
		
		emotionButton.setOnClickListener(new EmoticonToggleListener(this));
		emotionBoard.setAdapter(new SmileyAdapter(getActivity()));
		emotionBoard.setOnItemClickListener(new EmoticonItemListener(this));
		
		submitButton.setOnClickListener(new CancelReplyListener(this));
		
		backButton.setOnClickListener(new BackPressListener2(this));
		
		// Only status "2" keeps the cancel menu entry and the done item; every other status hides
		// both.
		if(!"2".equals(item.status)){
			menuCancel.setVisibility(View.GONE);
			doneItem.setVisibility(View.GONE);
		}
		
		moreButton.setOnClickListener(new ToggleVisibilityClickListener(this));
		menuCancel.setOnClickListener(new HideAndCancelClickListener(this));
		doneItem.setOnClickListener(new HideAndRunClickListener(this));
		menuFeedback.setOnClickListener(new OpenDetailFragmentClickListener(this));
		
		//访客列表
		requestUrl = String
				.format("http://api.errand.example/app/read_record_list?id=%s&pageno=%d&numperpage=%d",
						item.id, pageNo, pageSize);
		RewardRequest.get(requestUrl, new HeadImageListResponseListener(this));
		
		// The comment list request carries the current time in milliseconds and is handled by
		// CommentListResponseListener.
		requestUrl = String
				.format("http://api.errand.example/app/v2comment_list_plus?id=%s&timestamp=%s",
						item.id, "" + new Date().getTime());
		
		RewardRequest.get(requestUrl, new CommentListResponseListener(this));
		
	    return rootView;
	 }
	 
	 @Override
	 public final void onDestroyView(){
		 // Below API 16 only the older removeGlobalOnLayoutListener name exists; both remove the
		 // listener added in onCreateView.
		 if (Build.VERSION.SDK_INT < 16) {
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
	        // Uses the same "thumb" key that onCreateView reads back.
	        outState.putParcelable("thumb", item);
	 }
	 
	 final void showCancelDialog(){   //取消约定单
		 
			// Without a login only a toast is shown and no dialog opens.
			if(!LoginCache.isLoggedIn()){
				Toast.makeText(getActivity().getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
				return;
			}
			
			AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
			// AlertDialog builds its own content when first shown, so the custom layout is set on
			// the window after show(); setting it first would let the default content replace it.
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.claim_dg);
			final TextView tips = (TextView)window.findViewById(R.id.claim_dg_tips);
			final Button okButton = (Button)window.findViewById(R.id.claim_dg_ok);
			final Button cancelButton = (Button)window.findViewById(R.id.claim_dg_cancel);
			tips.setText("取消将放弃帮助有需要的同学，确定取消？");
			// Both button listeners get the dialog so they can close it.
			okButton.setOnClickListener(new CancelClaimClickListener(this, dialog));
			cancelButton.setOnClickListener(new DismissAlertClickListener(this, dialog));
		}
	 /**
	  * Uses the same dialog layout as showCancelDialog; only the tip text and the OK action
	  * differ.
	  */
	 final void showFinishDialog(){// 完成约定单
		 
			if(!LoginCache.isLoggedIn()){
				Toast.makeText(getActivity().getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
				return;
			}
			
			AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.claim_dg);
			final TextView tips = (TextView)window.findViewById(R.id.claim_dg_tips);
			final Button okButton = (Button)window.findViewById(R.id.claim_dg_ok);
			final Button cancelButton = (Button)window.findViewById(R.id.claim_dg_cancel);
			tips.setText("亲，确定交付完成？");
			okButton.setOnClickListener(new ConfirmClaimFinishClickListener(this, dialog));
			cancelButton.setOnClickListener(new DismissDialogClickListener2(this, dialog));
		}
	 
	 final void submitComment(){   //提交评论
			// The keyboard and an open emoticon board are closed first, even when the input turns
			// out to be empty.
			CommonUtil.hideKeyboard(commentInput);
			if(emotionBoard.getVisibility() == View.VISIBLE){
				emotionBoard.setVisibility(View.GONE);
				emotionButton.setImageResource(R.drawable.emotion);
			}
			String commentText = commentInput.getText().toString();
			
			String content = null;
			// Empty input stops here with a toast; nothing is sent or added.
			if(commentText == null || commentText.length() <= 0){
				Toast.makeText(getActivity().getApplicationContext(), "别闹，内容不能为空", Toast.LENGTH_SHORT).show();
				return;
			} else{
				content = replyPrefix + commentText;
			}
			//提交评论
			String requestUrl = null;
			try {
				// Only the content is URL-encoded; UTF-8 must be supported on every Java platform,
				// so the encoding exception is not expected.
				requestUrl = String.format("http://api.errand.example/app/v2comment_add_plus?id=%s&foxeaid=%s&imei=%s&content=%s&rootfoxeaid=%s&rootcommentid=%s",
																																item.id
																															,LoginCache.getAccountId()
																															, CommonUtil.getDeviceId2()
																															, URLEncoder.encode(content, "UTF-8")
																															, rootAccountId
																															,rootCommentId);
				RewardRequest.get(requestUrl, new CommentPostResponseListener(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			//作为评论添加到界面
			JSONObject json = new JSONObject();
			try {
				json.put("head_url", LoginCache.getAvatarUrl());
				json.put("name", LoginCache.getUserId());
				json.put("gender", LoginCache.getUserType());
				json.put("campus", LoginCache.getSchoolName());
				json.put("time", CommonUtil.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
				json.put("comment", content);
				json.put("foxeaid", LoginCache.getAccountId());
				json.put("rootid", "0");
				
				// A top-level row needs an empty "response" array because addCommentRow calls
				// getJSONArray on it.
				if(replyTable == null){
					json.put("response", new JSONArray());
					addCommentRow(json);
					
				} else{
					if(replyHint != null && replyHint.getVisibility() == View.GONE)	replyHint.setVisibility(View.VISIBLE);
					addReplyRow(replyTable, json);
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
	 }
	 
	 
		final void addCommentRow(JSONObject json){
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			// Builds one comment row: its replies go into the row's own nested table, then header
			// fields and content are filled.
			final View row = inflater.inflate(R.layout.v2comment_table_row, null);	
			ImageView headImage = (ImageView)row.findViewById(R.id.v2comment_row_head);
			TextView nameText = (TextView)row.findViewById(R.id.v2comment_row_name);
			ImageView genderImage = (ImageView)row.findViewById(R.id.v2comment_row_gender);
			TextView campusText = (TextView)row.findViewById(R.id.v2comment_row_campus);
			TextView timeText = (TextView)row.findViewById(R.id.v2comment_row_time);
			TextView contentText = (TextView)row.findViewById(R.id.v2comment_row_content);
			TextView contentPrefixText = (TextView)row.findViewById(R.id.v2comment_row_content_prefix);
			final TableLayout table = (TableLayout)row.findViewById(R.id.v2comment_row_table); 
			final View gapView = row.findViewById(R.id.v2comment_row_gap_line);
			gapView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			
			try {
				JSONArray replies = json.getJSONArray("response");
				// The gap line is shown only when the comment already has replies.
				if(replies.length() > 0)	gapView.setVisibility(View.VISIBLE); //仅有回复时才显示评论与回复间的分割线
				for(int i=0;i<replies.length();i++){
					addReplyRow(table, replies.getJSONObject(i));
				}
				// Tag has the form foxeaid:rootid, for example "123:0" for a comment whose rootid
				// is "0".
				row.setTag(json.getString("foxeaid")+":"+json.getString("rootid"));
				
				ImageLoader.getInstance().displayImage(json.getString("head_url"), headImage);
				nameText.setText(json.getString("name"));
				campusText.setText(json.getString("campus"));
				// Same relative-time rules as the errand header in onCreateView.
				Date date = dateFormat.parse(json.getString("time"));
				long commentTime = date.getTime()/1000;
				long nowTime = new Date().getTime()/1000; 
				long interval = nowTime-commentTime;
				
				String timeTextStr = "";
				if(interval < 60){
					timeTextStr = "刚刚";
				} else if(interval < 60*60){
					timeTextStr = String.valueOf(interval/60) + "分钟前"; 	
				} else if(interval < 24*60*60){
					timeTextStr = String.valueOf(interval/(60*60)) + "小时前"; 	
				} else{
					timeTextStr = String.valueOf(date.getMonth()+1) + "月" + date.getDate() + "日";
				}
				timeText.setText(timeTextStr);
				
				if("1".equals(json.getString("gender"))){
					genderImage.setImageResource(R.drawable.v2male);
				} else{
					genderImage.setImageResource(R.drawable.v2female);
				}
				renderComment(contentText, contentPrefixText, json.getString("comment"));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			// The click listener gets this row's reply table, gap line and name view.
			row.setOnClickListener(new ReplyClickListener2(this, table, gapView, nameText)); 

			commentsTable.addView(row);
		}

		 
		 private void addReplyRow(TableLayout table, JSONObject reponse){
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				View row = inflater.inflate(R.layout.v2response_table_row, null);	
				TextView rowContent = (TextView)row.findViewById(R.id.response_row_content);
				TextView rowPrefix = (TextView)row.findViewById(R.id.response_row_prefix);
						 
				try {
					// The name is wrapped in a font tag and put before the comment so
					// renderComment can split it off at the first full-width colon.
					renderComment(rowContent, rowPrefix, "<font color='#29aecb'>"+reponse.getString("name")+"</font>"+reponse.getString("comment"));
					row.setTag(reponse.getString("foxeaid")+":"+reponse.getString("rootid"));
					
					final String nameStr = reponse.getString("name");
					// Tapping a reply passes the same reply table and the replier's name to the
					// listener.
					row.setOnClickListener(new ReplyToNameClickListener2(this, table, nameStr));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				table.addView(row);	
		}
		 
	 private void renderComment(TextView contentText, TextView contentPrefixText, String content){
			// Only text containing "</font>" is split: everything up to and including the first
			// full-width colon goes to the prefix view as HTML, the rest stays in content; without
			// a colon the whole string stays in content.
			if(-1 != content.indexOf("</font>")){//存在回复对象名称
				int colonIndex = content.indexOf("：");
				if(-1 != colonIndex){
					contentPrefixText.setText(Html.fromHtml(content.substring(0, colonIndex+1)));
					content = content.substring(colonIndex + 1);
				}
			}
			SpannableString commentText = new SpannableString(content);
			// Matches bracketed tokens that hold no inner brackets, such as "[abc]";
			// SmileyLoader.smileyMap gives the asset file name under smileys/ for each token.
			Pattern emotionPatter = Pattern.compile("\\[[^\\[\\]]+\\]");
			Matcher matcher = emotionPatter.matcher(content);
			while (matcher.find()) {
				try {
					InputStream is = getActivity().getApplicationContext().getAssets().open("smileys" + File.separator + SmileyLoader.smileyMap.get(matcher.group()));
					if(is != null){
						try {
							// Each emoticon is decoded and scaled to a square of
							// CommonUtil.smallIconSize pixels, and its image span covers the
							// bracket text.
							Bitmap bitmap = android.graphics.Bitmap.createScaledBitmap(BitmapFactory.decodeStream(is), CommonUtil.smallIconSize, CommonUtil.smallIconSize, true);
							ImageSpan imageSpan = new ImageSpan(getActivity().getApplicationContext(), bitmap);
							commentText.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						} finally {
							is.close();
						}
					}
				} catch (IOException e) {
					Log.e("sms", "Failed to loaded content " + matcher.group(), e);
				}
			}

			contentText.setText(commentText);
	    }
	 
	 
	 /**
	  * Errand content view, filled with the HTML content in onCreateView.
	  */
	 private TextView contentText;
	  
	 final void showContactDialog(){
			if(!LoginCache.isLoggedIn()){
				Toast.makeText(getActivity().getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
				return;
			}
			
			AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
			// Tapping outside closes this dialog; the phone and SMS buttons both get the dialog.
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.connect_dg);
			final TextView tips = (TextView)window.findViewById(R.id.connect_dg_tips);
			final View phoneButton = window.findViewById(R.id.connect_dg_phone);
			final View smsButton = window.findViewById(R.id.connect_dg_sms);
			tips.setText("发单同学电话:"+item.phone);
			phoneButton.setOnClickListener(new CallPhoneClickListener2(this,dialog));
			smsButton.setOnClickListener(new SendSmsClickListener2(this,dialog));
		}
}
