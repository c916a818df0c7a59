/*
 * Shows the detail screen for one errand: the poster's card, status icon, reward, delivery notes,
 * the claimer's card and a threaded list of comments and replies. The host must supply the Errand
 * through bindErrand, or saved state must restore it, before onCreateView runs. onCreateView fills
 * the views from that Errand, wires listeners and fires several requests, passing this fragment to
 * each listener and callback object. Comments and replies are both drawn through setCommentText,
 * which splits off an HTML name prefix and swaps bracketed smiley tokens for images. sendComment
 * posts text and also appends it locally at once, either as a top-level row or under the reply
 * table held in responseTable.
 */
package com.minerio.comment;

import android.app.Activity;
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

public final class ErrandDetailFragment extends Fragment {
	/**
	 * Set by bindErrand or restored from the "thumb" key of saved state; onCreateView reads it
	 * right away, so it must be non-null by then.
	 */
	Errand errand;
	ArrayList dataList;
	int position;
	MessageThumbAdapter listAdapter;
	private ImageView backButton;
	private ImageView thumbHead;
	private TextView thumbName;
	private TextView thumbTime;
	private ImageView thumbGender;
	private TextView thumbCampus;
	private ImageView thumbType;
	private TextView thumbContent;
	ImageEditText commentInput;
	ImageView emotionButton;
	GridView emotionBoard;
	private Button submitButton;
	float minAlpha;
	float maxAlpha;
	/**
	 * Together with rootCommentId and replyPrefix, this names the target of the next sendComment
	 * call; onCreateView resets them to the errand's foxeaId, "0" and an empty prefix, which makes
	 * the next comment a top-level one.
	 */
	String rootFoxeaId;
	String rootCommentId;
	String replyPrefix;
	/**
	 * Bitmask and score that showImpression renders for the errand's poster; onCreateView starts
	 * them at 0 and 5, which gives no badges and a score of 5.0.
	 */
	int impressionBits;
	float score;
	boolean canEvaluate;
	boolean destroyed;//activity是否死了
	int avatarSize;
	private SimpleDateFormat dateFormat;
	View rootView;
	LoadingDialog loadingDialog;
	View bottomBar;
	View bottomBar2;
	private View earnItem;
	private View docommentItem;
	View doneItem;
	View doneParentItem;
	TextView doneText;
	private ImageView payTypeIcon;
	TextView payTypeDesc;
	ImageView statusIcon;
	private TextView destinationDesc;
	private View attachItem;
	private TextView attachDesc;
	View menuView;
	private View deleteMenuItem;
	private View warnMenuItem;
	private View feedbackMenuItem;
	ImageView moreButton;
	TableRow visitorRow;
	private TableLayout commentsTable;
	String contactPhone;
	/**
	 * Page number and page size sent with the read-record list request in onCreateView, starting
	 * at page 1 with 20 entries.
	 */
	private int pageNo;
	private int pageSize;
	String claimedId;
	private View claimerLayout;
	private ImageView claimerHead;
	private TextView claimerName;
	String claimerNickname;
	private ImageView claimerGender;
	private TextView claimerCampus;
	private String claimerCampusText;
	private View claimerTips;
	/**
	 * Badge bitmask and score for the claimer, set by bindClaimerInfo; the default of 7 sets bits
	 * 1, 2 and 4, so the dialog shows the first three badges.
	 */
	private int claimedImpression;
	private float claimedScore;
	private String claimerGenderCode;
	AlertDialog confirmDialog;
	private TextView connectDesc;
	ImageView modifyPriceButton;
	/**
	 * When null, sendComment adds a top-level comment row; when set, it adds the reply under this
	 * table and reveals responseGapLine if that line is hidden.
	 */
	TableLayout responseTable;
	View responseGapLine;
	String claimerHeadUrl;
	boolean hasLoadedComments;
	/**
	 * The same instance must be handed to the remove call in onDestroyView, otherwise the listener
	 * stays on the view tree observer.
	 */
	ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	/**
	 * These values stay in place until bindClaimerInfo overwrites them; showContactDialog and
	 * showClaimerImpression read them, so before claimer data arrives they show this phone number
	 * and empty text.
	 */
	public ErrandDetailFragment() {
		contactPhone = "01000000000";
		claimedId = "1";
		claimerNickname = "";
		claimerCampusText = "";
		claimerGenderCode = "";
		claimerHeadUrl = "";
	}

	/**
	 * Renders one comment string into textView and optionally into prefixdisplay; shared by
	 * top-level comments, replies and locally echoed comments.
	 */
	private void setCommentText(TextView textView, TextView prefixdisplay, String s)
		{    	
			// Only strings that contain a closing font tag get split: everything up to and
			// including the first full-width colon is parsed as HTML into the prefix view, and the
			// rest goes on as the body. With no colon, the whole string, tags included, stays in
			// the body as plain text.
			if(-1 != s.indexOf("</font>"))
			{
				int dist = s.indexOf("：");
				if(-1 != dist)
				{
					prefixdisplay.setText(Html.fromHtml(s.substring(0, dist + 1)));
					s = s.substring(dist  + 1);
				}
			}
			
	    	SpannableString string = new SpannableString(s);
	    	// Matches a bracketed token with no nested brackets, such as "[abc]"; each match is
	    	// looked up in SmileyLoader.smileyMap to find an asset file name.
	    	Pattern emotion = Pattern.compile("\\[[^\\[\\]]+\\]");
	    	Matcher matcher = emotion.matcher(s);
	    	while(matcher.find())
	    	{
	    		try
	    		{
	    			// The asset is read from the "smileys" folder under the mapped name; an open
	    			// failure is caught below and leaves that token as plain text.
	    			InputStream is = getActivity().getApplicationContext().getAssets().open("smileys" + File.separator + SmileyLoader.smileyMap.get(matcher.group()));
		    		if(null != is)
		    		{
		    			Bitmap original = BitmapFactory.decodeStream(is);
		    			is.close();
		    			// Scaled to a square of CommonUtil.smallIconSize so that smileys line up
		    			// with the text size no matter what size the asset image is.
		    			original = Bitmap.createScaledBitmap(original, CommonUtil.smallIconSize, CommonUtil.smallIconSize, true);
		    			ImageSpan span = new ImageSpan(getActivity().getApplicationContext(), original);
		    			// The span covers exactly the matched characters, so the token text is
		    			// drawn as the image; the exclusive flags keep text inserted at either
		    			// edge out of the span.
		    			string.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    		}
	    		}
	    		catch (IOException e)
	    		{
	    			Log.e("sms", "Failed to loaded content " + matcher.group(), e);
	    		}
	    	}
	    	
	    	textView.setText(string);
	    }

	/**
	 * Opens the impression dialog for the claimer, using the fields that bindClaimerInfo filled or
	 * the constructor defaults.
	 */
	final void showClaimerImpression()
	{
		AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity()).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.impression_dg);
		ImageView head = (ImageView) window.findViewById(R.id.impression_head);
		ImageLoader.getInstance().displayImage(claimerHeadUrl, head);
		TextView name = (TextView) window.findViewById(R.id.impression_name);
		ImageView gender = (ImageView) window.findViewById(R.id.impression_gender);
		TextView campus = (TextView) window.findViewById(R.id.impression_campus);
		TextView score = (TextView) window.findViewById(R.id.impression_score);
		// The head image is 80% of the screen width plus 10 px; a 720 px screen gives (720 << 3) /
		// 10 = 576, then 586.
		int hwrate = (CommonUtil.getScreenWidth() << 3) / 10;
		int hw = hwrate + 10;
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(hw, hw);
		head.setLayoutParams(lp);
		name.setText(claimerNickname);
		campus.setText(claimerCampusText);
		if("1".equals(claimerGenderCode))
		{
			gender.setImageResource(R.drawable.v2male);
		} else
		{
			gender.setImageResource(R.drawable.v2female);
		}
		// Only three badge slots exist, so at most three set bits are shown, taken from the lowest
		// bit upward.
		ImageView pic[] = (ImageView[]) new ImageView[3];
		pic[0] = (ImageView) window.findViewById(R.id.impression_pic1);
		pic[1] = (ImageView) window.findViewById(R.id.impression_pic2);
		pic[2] = (ImageView) window.findViewById(R.id.impression_pic3);
		int part[] = (int []) new int[] {
			1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 
			1024, 2048, 4096
		};
		int bitid[] = (int []) (new int[] {
			R.drawable.g1, R.drawable.g2, R.drawable.g3, R.drawable.g4, R.drawable.g5, R.drawable.ep1, R.drawable.ep2, R.drawable.ep3, R.drawable.ep4, R.drawable.ec1, 
			R.drawable.ec2, R.drawable.ec3, R.drawable.ec4
		});
		int cpos = 0;
		// part and bitid run in parallel: bit i selects drawable i. For example, claimedImpression
		// 321 (1 + 64 + 256) fills the slots with g1, ep2 and ep4, and the loop breaks once all
		// three slots are used.
		for(int i = 0; i < part.length; i++)
		{
			int val = part[i];
			if(val != (val & claimedImpression))
			{
				continue;
			}
			if(cpos >= pic.length)
			{
				break;
			}
			pic[cpos].setImageResource(bitid[i]);
			cpos++;
		}

		score.setText((new StringBuilder()).append("").append(claimedScore).toString());
	}

	/**
	 * Copies claimer fields from a JSON object into both the views and the fields that the dialogs
	 * read later. A missing key throws on the first absent field, so fields after that point keep
	 * their previous values.
	 */
	final void bindClaimerInfo(JSONObject jsonobject)
	{
		try
		{
			contactPhone = jsonobject.getString("phone_num");
			connectDesc.setText("联系接单者" + contactPhone);
			claimerHeadUrl = jsonobject.getString("head_url");
			ImageLoader.getInstance().displayImage(claimerHeadUrl, claimerHead);
			claimerGenderCode = jsonobject.getString("gender");
			if("1".equals(claimerGenderCode))
			{
				claimerGender.setImageResource(R.drawable.v2male);
			} else
			{
				claimerGender.setImageResource(R.drawable.v2female);
			}
			claimerNickname = jsonobject.getString("name");
			claimerName.setText(claimerNickname);
			claimerCampusText = jsonobject.getString("campus");
			claimerCampus.setText(claimerCampusText);
			claimedId = jsonobject.getString("claimed_id");
			// Impression and score arrive as strings and are parsed here into the int bitmask and
			// the float that showClaimerImpression uses.
			claimedImpression = Integer.parseInt(jsonobject.getString("claimed_impression"));
			claimedScore = Float.parseFloat(jsonobject.getString("claimed_score"));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Same dialog layout and badge mapping as showClaimerImpression, but filled from the errand's
	 * poster fields, impressionBits and score.
	 */
	final void showImpression()
	{
		AlertDialog adialog = new android.app.AlertDialog.Builder(getActivity()).create();
		adialog.setCanceledOnTouchOutside(true);
		adialog.show();
		Window dialog = adialog.getWindow();
		dialog.setContentView(R.layout.impression_dg);
		ImageView head = (ImageView) dialog.findViewById(R.id.impression_head);
		ImageLoader.getInstance().displayImage(errand.headUrl, head);
		TextView name = (TextView) dialog.findViewById(R.id.impression_name);
		ImageView gender = (ImageView) dialog.findViewById(R.id.impression_gender);
		TextView campus = (TextView) dialog.findViewById(R.id.impression_campus);
		TextView score = (TextView) dialog.findViewById(R.id.impression_score);
		int hwrate = (CommonUtil.getScreenWidth() << 3) / 10;
		int hw = hwrate + 10;
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(hw, hw);
		head.setLayoutParams(lp);
		name.setText(errand.name);
		campus.setText(errand.campus);
		if("1".equals(errand.gender))
		{
			gender.setImageResource(R.drawable.v2male);
		} else
		{
			gender.setImageResource(R.drawable.v2female);
		}
		ImageView pic[] = (ImageView[]) new ImageView[3];
		pic[0] = (ImageView) dialog.findViewById(R.id.impression_pic1);
		pic[1] = (ImageView) dialog.findViewById(R.id.impression_pic2);
		pic[2] = (ImageView) dialog.findViewById(R.id.impression_pic3);
		int part[] = (int [])new int[]{
			1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 
			1024, 2048, 4096
		};
		int bitid[] = (new int[]{
			R.drawable.g1, R.drawable.g2, R.drawable.g3, R.drawable.g4, R.drawable.g5, R.drawable.ep1, R.drawable.ep2, R.drawable.ep3, R.drawable.ep4, R.drawable.ec1, 
			R.drawable.ec2, R.drawable.ec3, R.drawable.ec4
		});
		int cpos = 0;
		for(int i = 0; i < part.length; i++)
		{
			int val = part[i];
			if(val != (val & impressionBits)) continue;
			if(cpos >= pic.length) break;
			pic[cpos].setImageResource(bitid[i]);
			cpos++;
		}

		score.setText((new StringBuilder()).append("").append(this.score).toString());
	}

	/**
	 * Inflates one top-level comment row, fills it from JSON, nests its replies and appends it to
	 * commentsTable; it is also used for the local echo in sendComment.
	 */
	final void addCommentRow(JSONObject jsonobject)
	{
		Activity activity = getActivity();
		LayoutInflater inflater = LayoutInflater.from(activity);
		View rootView = inflater.inflate(R.layout.v2comment_table_row, null);
		ImageView head = (ImageView) rootView.findViewById(R.id.v2comment_row_head);
		TextView name = (TextView) rootView.findViewById(R.id.v2comment_row_name);
		ImageView gender = (ImageView) rootView.findViewById(R.id.v2comment_row_gender);
		TextView campus = (TextView) rootView.findViewById(R.id.v2comment_row_campus);
		TextView time = (TextView) rootView.findViewById(R.id.v2comment_row_time);
		TextView comments = (TextView) rootView.findViewById(R.id.v2comment_row_content);
		TextView prefixdisplay = (TextView) rootView.findViewById(R.id.v2comment_row_content_prefix);
		TableLayout responseTable = (TableLayout) rootView.findViewById(R.id.v2comment_row_table);
		View gapLine = rootView.findViewById(R.id.v2comment_row_gap_line);
		// Layer type 1 is View.LAYER_TYPE_SOFTWARE, so the gap line is drawn in software rather
		// than by hardware acceleration.
		gapLine.setLayerType(1, null);
		try
		{
			// Each entry in "response" becomes a reply row inside this row's own table; the gap
			// line is shown only when at least one reply exists.
			JSONArray responses = jsonobject.getJSONArray("response");
			if(responses.length() > 0)
			{
				gapLine.setVisibility(View.VISIBLE);
			}
			for(int index = 0; index < responses.length(); index++)
			{
				this.addResponseRow(responseTable, responses.getJSONObject(index));
			}
			
			// The tag records "foxeaid:rootid" for the row, e.g. "42:0".
			rootView.setTag((new StringBuilder()).append(jsonobject.getString("foxeaid")).append(":").append(jsonobject.getString("rootid")).toString());
			ImageLoader.getInstance().displayImage(jsonobject.getString("head_url"), head);
			name.setText(jsonobject.getString("name"));
			campus.setText(jsonobject.getString("campus"));
			// Time is parsed with the yyyy-MM-dd HH:mm:ss format created in onCreateView, so this
			// must not run before that view setup.
			Date datetime = dateFormat.parse(jsonobject.getString("time"));
			long ts1 = datetime.getTime() / 1000L;
			Date now = new Date();
			long ts2 = now.getTime() / 1000L;
			long seconds = ts2 - ts1;
			// Age in seconds picks the label: under 60 gives a fixed string, under 3600 gives
			// whole minutes, under 86400 gives whole hours, and anything else gives month and day.
			// For example, 7300 seconds gives 7300 / 3600 = 2 hours. Times in the future give a
			// negative age and fall into the first case.
			time.setText(seconds >= 60L ? ((CharSequence) (seconds >= 3600L ? ((CharSequence) (seconds >= 86400L ? (new StringBuilder()).append(datetime.getMonth() + 1).append("\u6708").append(datetime.getDate()).append("\u65E5").toString() : (new StringBuilder()).append(seconds / 3600L).append("\u5C0F\u65F6\u524D").toString())) : (new StringBuilder()).append(seconds / 60L).append("\u5206\u949F\u524D").toString())) : "\u521A\u521A");
			if("1".equals(jsonobject.getString("gender")))
			{
				gender.setImageResource(R.drawable.v2male);
			} else
			{
				gender.setImageResource(R.drawable.v2female);
			}
			String commentstring = jsonobject.getString("comment");
			setCommentText(comments, prefixdisplay, commentstring);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The click listener and addView sit outside the try, so a row whose JSON fails partway is
		// still added and stays clickable, with whatever fields were set before the failure.
		rootView.setOnClickListener(new ReplyClickListener4(this, responseTable, gapLine, name));
		commentsTable.addView(rootView);
	}

	/**
	 * Must be called before the view is created; onCreateView reads errand without a null check.
	 */
	public final void bindErrand(Errand Errand, int index, ArrayList ArrayList, MessageThumbAdapter MessageThumbAdapter)
	{
		errand = Errand;
		dataList = ArrayList;
		position = index;
		listAdapter = MessageThumbAdapter;
	}

	/**
	 * Shows the loading dialog, then sends the cancel request for this errand with the user's id
	 * and a millisecond timestamp; DeleteDemandCallback handles the reply.
	 */
	final void cancelOrder()
	{
		loadingDialog = LoadingDialog.show(getActivity());
		LoadingDialog.setMessage("\u53d6\u6d88\u4e2d...");
		loadingDialog.show();
		RewardRequest.get(String.format("http://api.example/errands/do_new_cancel?foxeaid=%s&id=%s&timestamp=%s", new Object[] {
			LoginCache.getFoxeaId(), errand.id, Long.valueOf((new Date()).getTime())
		}), new DeleteDemandCallback(this));
	}

	/**
	 * Builds a reply row; the name is HTML-escaped and wrapped in a colored font tag, while the
	 * comment is appended unescaped.
	 */
	private void addResponseRow(TableLayout tableLayout, JSONObject jsonobject)
	{
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View rootView = inflater.inflate(R.layout.v2response_table_row, null);
		TextView comments = (TextView) rootView.findViewById(R.id.response_row_content);
		TextView prefixdisplay = (TextView) rootView.findViewById(R.id.response_row_prefix);
		try
		{
			// Because the built string always contains a closing font tag, setCommentText splits
			// it at the first full-width colon. For example, name "Li" plus comment "：hi" puts the
			// colored "Li：" in the prefix view and "hi" in the body.
			String commentstring = new StringBuilder("<font color='#29aecb'>").append(TextUtils.htmlEncode(jsonobject.getString("name"))).append("</font>").append(jsonobject.getString("comment")).toString();
			setCommentText(comments, prefixdisplay, commentstring);
			rootView.setTag((new StringBuilder()).append(jsonobject.getString("foxeaid")).append(":").append(jsonobject.getString("rootid")).toString());
			String name = jsonobject.getString("name");
			// The listener receives the table this reply belongs to and the replier's name, so a
			// tap on a reply targets the same thread.
			rootView.setOnClickListener(new ReplyWithTextListener(this, tableLayout, name));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		tableLayout.addView(rootView);
	}

	/**
	 * Confirmation dialog reusing the warn_dg layout with new texts; the confirm button goes to
	 * ConfirmCompleteClickListener and the other button to a dismiss listener.
	 */
	final void showFinishConfirm()
	{
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.warn_dg);
        View confirm_btn = window.findViewById(R.id.warn_dg_offline);
        View cancel_btn = window.findViewById(R.id.warn_dg_cancel);
        TextView warnTip = (TextView)window.findViewById(R.id.warn_dg_online_tips);
        TextView confirmText = (TextView)window.findViewById(R.id.warn_dg_offline_tips);
        TextView goBack = (TextView)window.findViewById(R.id.warn_dg_cancel_tips);
        warnTip.setText("主动结单是美德，亲，赶快结单吧*__*");
        confirmText.setText("确定");
        goBack.setText("取消");
        confirm_btn.setOnClickListener(new ConfirmCompleteClickListener(this, dialog));
        cancel_btn.setOnClickListener(new DismissDialogClickListener5(this, dialog));
	}

	/**
	 * Posts feedback for this errand with a fixed text and type "2"; FeedbackCallback2 handles the
	 * result.
	 */
	final void reportNotDelivered()
	{
		RewardRequest.post(String.format("http://api.example/errands/feedback?foxeaid=%s&id=%s&content=%s&type=%s",
				LoginCache.getFoxeaId(), errand.id, "\u6CA1\u6709\u9001\u8FBE", "2"), new FeedbackCallback2(this));
	}

	/**
	 * Shown to a logged-in user as a warn_dg dialog whose first button leads to
	 * DefaultPhoneCallListener; a user who is not logged in only gets a toast.
	 */
	final void showClaimedWarning()
	{
		if(!LoginCache.isLoggedIn())
		{
		    Toast.makeText(getActivity().getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
		    return;
		}
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.warn_dg);
        View offline_btn = window.findViewById(R.id.warn_dg_offline);
        View cancel_btn = window.findViewById(R.id.warn_dg_cancel);
        TextView warnTip = (TextView)window.findViewById(R.id.warn_dg_online_tips);
        TextView toComplete = (TextView)window.findViewById(R.id.warn_dg_offline_tips);
        TextView goBack = (TextView)window.findViewById(R.id.warn_dg_cancel_tips);
        warnTip.setText("被抢啦，请联系抢单同学取消抢单后，再取消发布吧");
        toComplete.setText("联系接单者");
        goBack.setText("取消");
        offline_btn.setOnClickListener(new DefaultPhoneCallListener(this, dialog));
        cancel_btn.setOnClickListener(new DismissPromptClickListener(this, dialog));
	}

	/**
	 * Lists chat, phone and SMS options for reaching the claimer; the phone number in the tip
	 * comes from contactPhone, so it shows the constructor's value until bindClaimerInfo runs.
	 */
	final void showContactDialog()
	{
		if(!LoginCache.isLoggedIn())
		{
		    Toast.makeText(getActivity().getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
		    return;
		}
		AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity()).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		
        Window window = dialog.getWindow();
        window.setContentView(R.layout.connect_dg);
        TextView warntip = (TextView)window.findViewById(R.id.connect_dg_tips);
        View im_btn = window.findViewById(R.id.connect_dg_im);
        View phone_btn = window.findViewById(R.id.connect_dg_phone);
        View sms_btn = window.findViewById(R.id.connect_dg_sms);
        
        warntip.setText((new StringBuilder()).append("接单同学电话:").append(contactPhone).toString());
        phone_btn.setOnClickListener(new CallPhoneListener(this, dialog));
        sms_btn.setOnClickListener(new SendSmsListener(this, dialog));
        im_btn.setOnClickListener(new AcceptOrderChatListener(this, dialog));
	}

	/**
	 * Delete confirmation; confirming goes to HideAndReloadListener. The dialog is kept only in a
	 * local variable and handed to the listeners.
	 */
	final void showDeleteConfirm()
	{
		if(!LoginCache.isLoggedIn())
		{
		    Toast.makeText(getActivity().getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
		    return;
		}
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.warn_dg);
        View offline_btn = window.findViewById(R.id.warn_dg_offline);
        View cancel_btn = window.findViewById(R.id.warn_dg_cancel);
        TextView warnTip = (TextView)window.findViewById(R.id.warn_dg_online_tips);
        TextView toComplete = (TextView)window.findViewById(R.id.warn_dg_offline_tips);
        TextView goBack = (TextView)window.findViewById(R.id.warn_dg_cancel_tips);
        warnTip.setText("哎呦，还没多少人看到，可以再等十几分钟，删除了别人就看不到啦，确定删除？");
        toComplete.setText("确定");
        goBack.setText("取消");
        offline_btn.setOnClickListener(new HideAndReloadListener(this, dialog));
        cancel_btn.setOnClickListener(new DismissAlertClickListener2(this, dialog));
	}

	/**
	 * Unlike the other warn_dg helpers, this one stores its dialog in confirmDialog and builds its
	 * listeners from the fragment alone, so those listeners can reach the dialog through the
	 * field.
	 */
	final void showLoginRequiredDialog()
	{
		if(!LoginCache.isLoggedIn())
		{
		    Toast.makeText(getActivity().getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
		    return;
		}
		confirmDialog = new android.app.AlertDialog.Builder(getActivity()).create();
		confirmDialog.show();
		confirmDialog.setCanceledOnTouchOutside(true);
        Window window = confirmDialog.getWindow();
        window.setContentView(R.layout.warn_dg);
        View offlineButton = window.findViewById(R.id.warn_dg_offline);
        View cancelButton = window.findViewById(R.id.warn_dg_cancel);
        offlineButton.setOnClickListener(new DismissPopupClickListener(this));
        cancelButton.setOnClickListener(new DismissAndRefreshListener(this));
	}

	/**
	 * Price dialog with four tabs; each tab listener gets all four text views, and confirm and
	 * cancel get the dialog.
	 */
	final void showModifyPriceDialog()
	{
		AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity()).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.modify_price_dg);
        View tab1 = window.findViewById(R.id.modify_price_dg_one);
        View tab2 = window.findViewById(R.id.modify_price_dg_two);
        View tab3 = window.findViewById(R.id.modify_price_dg_three);
        View tab4 = window.findViewById(R.id.modify_price_dg_four);
        View confirmModify = window.findViewById(R.id.modify_price_dg_ok);
        View cancelModify = window.findViewById(R.id.modify_price_dg_cancel);
        TextView title = (TextView)window.findViewById(R.id.modify_price_dg_one_text);
        TextView buy = (TextView)window.findViewById(R.id.modify_price_dg_two_text);
        TextView delivery = (TextView)window.findViewById(R.id.modify_price_dg_three_text);
        TextView other = (TextView)window.findViewById(R.id.modify_price_dg_four_text);
        tab1.setOnClickListener(new SelectTab1ClickListener(this, title, buy, delivery, other));
        tab2.setOnClickListener(new SelectTab2ClickListener(this, title, buy, delivery, other));
        tab3.setOnClickListener(new SelectTab3ClickListener(this, title, buy, delivery, other));
        tab4.setOnClickListener(new RatingTabClickListener(this, title, buy, delivery, other));
        confirmModify.setOnClickListener(new RewardConfirmListener(this, dialog));
        cancelModify.setOnClickListener(new DismissDialogClickListener7(this, dialog));
	}

	/**
	 * Sends a comment or reply and shows it at once, without waiting for the server's answer.
	 */
	final void sendComment()
    {
		CommonUtil.hideKeyboard(commentInput);
		// A visibility of 0 is View.VISIBLE; the smiley board is closed and its button icon reset
		// before the text is checked.
		if(emotionBoard.getVisibility() == 0)
		{
			emotionBoard.setVisibility(View.GONE);
			emotionButton.setImageResource(R.drawable.emotion);
		}
		if(commentInput.getText().toString() == null || commentInput.getText().toString().length() <= 0)
		{
			Toast.makeText(getActivity().getApplicationContext(), "\u522B\u95F9\uFF0C\u5185\u5BB9\u4E0D\u80FD\u4E3A\u7A7A", Toast.LENGTH_SHORT).show();
			return;
		}
		// replyPrefix is placed before the typed text, so the server and the local echo both get
		// the same combined string.
		String comment = (new StringBuilder()).append(replyPrefix).append(commentInput.getText().toString()).toString();
        try
		{
            // Content is URL-encoded as UTF-8; rootFoxeaId and rootCommentId tell the server
            // whether this is a top-level comment or a reply.
            String url = String.format("http://api.example/errands/v2comment_add_plus?id=%s&foxeaid=%s&imei=%s&content=%s&rootfoxeaid=%s&rootcommentid=%s", new Object[] {
        		errand.id, LoginCache.getFoxeaId(), CommonUtil.getImei(), URLEncoder.encode(comment, "UTF-8"), rootFoxeaId, rootCommentId
			});
            RewardRequest.get(url, new PostSuccessCallback3(this));
		}
        catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The local echo is built from the cached login profile and the current time, so the new
		// row shows the age label for "now".
		JSONObject jsonobject = new JSONObject();
		try
		{
			jsonobject.put("head_url", LoginCache.getHeadUrl());
			jsonobject.put("name", LoginCache.getName());
			jsonobject.put("gender", LoginCache.getGender());
			jsonobject.put("campus", LoginCache.getCampus());
			jsonobject.put("time", CommonUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
			jsonobject.put("comment", comment);
			jsonobject.put("foxeaid", LoginCache.getFoxeaId());
			jsonobject.put("rootid", "0");//回复或相应回复
			// responseTable decides the placement: null creates a new top-level row with an empty
			// reply list; otherwise the entry becomes a reply in that table.
			if(responseTable == null)
			{
				jsonobject.put("response", new JSONArray());
				addCommentRow(jsonobject);
			} else
			{
				// A visibility of 8 is View.GONE; the gap line is revealed so that the first reply
				// in a thread gets its separator.
				if(responseGapLine != null && responseGapLine.getVisibility() == 8)
				{
					responseGapLine.setVisibility(View.VISIBLE);
				}
				addResponseRow(responseTable, jsonobject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

	 /**
	  * Builds the whole screen: it restores the errand if needed, binds the views, resets per-view
	  * state, derives labels and visibility from errand.status, wires listeners and starts the
	  * network loads.
	  */
	 @Override
	 public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {
		 rootView = inflater.inflate(R.layout.frag_mepub_errands_detail,
				 container, false);
		 	
		 	// Saved state wins over the errand passed to bindErrand; onSaveInstanceState writes
		 	// the same "thumb" key.
		 	if(null != savedInstanceState)
		 		errand = savedInstanceState.getParcelable("thumb");
		 	
			backButton = (ImageView)rootView.findViewById(R.id.mepub_errands_detail_back);
			thumbHead = (ImageView)rootView.findViewById(R.id.mepub_errandsdetail_thumb_head);
			thumbName = (TextView)rootView.findViewById(R.id.mepub_errandsdetail_thumb_name);
			thumbTime = (TextView)rootView.findViewById(R.id.mepub_errandsdetail_thumb_time);
			thumbGender = (ImageView)rootView.findViewById(R.id.mepub_errandsdetail_thumb_gender);
			thumbCampus = (TextView)rootView.findViewById(R.id.mepub_errandsdetail_thumb_campus);
			thumbType = (ImageView)rootView.findViewById(R.id.mepub_errandsdetail_thumb_type);
			thumbContent = (TextView)rootView.findViewById(R.id.mepub_errandsdetail_thumb_content);
			commentInput = (ImageEditText)rootView.findViewById(R.id.mepub_errands_detail_comment_input);
			emotionButton = (ImageView)rootView.findViewById(R.id.mepub_errands_detail_emotion);
			emotionBoard = (GridView)rootView.findViewById(R.id.mepub_errands_detail_emotion_board);
			submitButton = (Button)rootView.findViewById(R.id.mepub_errands_detail_submit);
	        minAlpha = 0.0F;
	        maxAlpha = 1.0F;
	        pageNo = 1;
			pageSize = 20;
			visitorRow = (TableRow)rootView.findViewById(R.id.mepub_errandsdetail_visitor_row);
			commentsTable = (TableLayout)rootView.findViewById(R.id.mepub_errandsdetail_comments);
			bottomBar = rootView.findViewById(R.id.mepub_errands_detail_bottom);
			bottomBar2 = rootView.findViewById(R.id.mepub_errands_detail_bottom2);
			earnItem = rootView.findViewById(R.id.mepub_errands_detail_earn_item);
			docommentItem = rootView.findViewById(R.id.mepub_errands_detail_docomment_item);
			doneItem = rootView.findViewById(R.id.mepub_errands_detail_done_item);
			doneParentItem = rootView.findViewById(R.id.mepub_errands_detail_done_parent_item);
			doneText = (TextView)rootView.findViewById(R.id.mepub_errands_detail_done);
			menuView = rootView.findViewById(R.id.mepub_errandsdetail_menu);
			moreButton = (ImageView)rootView.findViewById(R.id.mepub_errands_detail_more);
			deleteMenuItem = rootView.findViewById(R.id.mepub_errandsdetail_menu_delete);
			warnMenuItem = rootView.findViewById(R.id.mepub_errandsdetail_menu_warn);
			feedbackMenuItem = rootView.findViewById(R.id.mepub_errandsdetail_menu_feedback);
			claimerLayout = rootView.findViewById(R.id.mepub_errandsdetail_claimer);
			claimerHead = (ImageView)rootView.findViewById(R.id.mepub_errandsdetail_claimer_head);
			claimerName = (TextView)rootView.findViewById(R.id.mepub_errandsdetail_claimer_name);
			claimerGender = (ImageView)rootView.findViewById(R.id.mepub_errandsdetail_claimer_gender);
			claimerCampus = (TextView)rootView.findViewById(R.id.mepub_errandsdetail_claimer_campus);
			claimerTips = rootView.findViewById(R.id.mepub_errandsdetail_claimertipsd1);
			connectDesc = (TextView)rootView.findViewById(R.id.mepub_errandsdetail_connection_desc);
			payTypeIcon = (ImageView)rootView.findViewById(R.id.mepub_errandsdetail_thumb_paytype);
			payTypeDesc = (TextView)rootView.findViewById(R.id.mepub_errandsdetail_thumb_paytypedesc);
			statusIcon = (ImageView)rootView.findViewById(R.id.mepub_errandsdetail_thumb_status);
			destinationDesc = (TextView)rootView.findViewById(R.id.mepub_errandsdetail_thumb_destinationdesc);
			attachItem = rootView.findViewById(R.id.mepub_errandsdetail_thumb_attach_item);
			attachDesc = (TextView)rootView.findViewById(R.id.mepub_errandsdetail_thumb_attachdesc);
			modifyPriceButton = (ImageView)rootView.findViewById(R.id.mepub_errandsdetail_modify_price);
			// The price button stays visible only while the status is "1".
			if(!"1".equals(errand.status))
			{
				modifyPriceButton.setVisibility(View.GONE);
			}
			// State is reset here rather than in the constructor, so every fresh view starts with
			// an empty reply prefix, no impression bits and a score of 5.
			destroyed = false;
	        avatarSize = CommonUtil.dpToPx(getActivity(), 32F);
	        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        replyPrefix = "";
	        hasLoadedComments = false;
	        impressionBits = 0;
	        score = 5F;
	        canEvaluate = false;
	        claimedImpression = 7;
	        claimedScore = 5F;
	        // Registered on the root view's tree observer; onDestroyView removes this exact
	        // instance.
	        layoutListener = new KeyboardLayoutListener6(this);
			rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
			
			// The real-time status request is sent only for a logged-in user and includes a
			// millisecond timestamp; StatusResponseCallback handles the reply.
			if(LoginCache.isLoggedIn()) // 如果登录
			{
				//load the real time status info
				String url = String.format("http://api.example/errands/real_time_info?id=%s&foxeaid=%s&timestamp=%s", new Object[] {
	        			errand.id, LoginCache.getFoxeaId(), "" + new Date().getTime()
				});
				RewardRequest.get(url, new StatusResponseCallback(this));
			}
			
			// errand.attach is a bitmask of delivery notes: 0 hides the notes row, and bits 1, 2
			// and 4 each append a label. For example, "5" sets bits 1 and 4 and gives two labels.
			int type = Integer.parseInt(errand.attach);
			if(type == 0)
			{
				attachItem.setVisibility(View.GONE);
			} else
			{
				String desc = "备注 ";
				if((type & 1) == 1)
				{
					desc = (new StringBuilder())
							.append(desc)
							.append("送到宿舍 ")
							.toString();
				}
				if((type & 2) == 2)
				{
					desc = (new StringBuilder())
							.append(desc)
							.append("代为保管 ")
							.toString();
				}
				if((type & 4) == 4)
				{
					desc = (new StringBuilder())
							.append(desc)
							.append("超过十斤 ")
							.toString();
				}
				attachDesc.setText(desc);
			}
			// The default reply target is the errand's poster with comment id "0", meaning a
			// top-level comment.
			rootFoxeaId = errand.foxeaId;
			rootCommentId = "0";
			payTypeIcon.setImageResource(R.drawable.online);
			payTypeDesc.setText((new StringBuilder()).append("已在线支付报酬 ").append(errand.reward).append("元").toString());
			ImageLoader.getInstance().displayImage(errand.headUrl, thumbHead);
			thumbName.setText(errand.name);
			thumbCampus.setText(errand.campus);
			if("5".equals(errand.type))
			{
				thumbType.setImageResource(R.drawable.v2type5);
			}
			try
			{
				// Same age-label rules as in addCommentRow, applied to the publish time; a parse
				// failure leaves the time view untouched.
				Date dateTime = dateFormat.parse(errand.publishTime);
				long time1 = dateTime.getTime() / 1000L;
				Date now = new Date();
				long time2 = now.getTime() / 1000L;
				long deltaTime = time2 - time1;
				thumbTime.setText(deltaTime >= 60L ? (deltaTime >= 3600L ? (deltaTime >= 86400L ? (new StringBuilder()).append(dateTime.getMonth() + 1).append("\u6708").append(dateTime.getDate()).append("\u65E5").toString() : (new StringBuilder()).append(deltaTime / 3600L).append("\u5C0F\u65F6\u524D").toString()) : (new StringBuilder()).append(deltaTime / 60L).append("\u5206\u949f\u524d").toString()) : "\u521a\u521a");
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if("1".equals(errand.gender))
			{
				thumbGender.setImageResource(R.drawable.v2male);
			} else
			{
				thumbGender.setImageResource(R.drawable.v2female);
			}
			// Status icons exist for "2", "3", "6" and "4"; any other status keeps the layout's
			// default icon.
			if("2".equals(errand.status))
			{
				statusIcon.setImageResource(R.drawable.status2);
			} else
			if("3".equals(errand.status))
			{
				statusIcon.setImageResource(R.drawable.status3);
			} else
			if("6".equals(errand.status))
			{
				statusIcon.setImageResource(R.drawable.status6);
			} else
			if("4".equals(errand.status))
			{
				statusIcon.setImageResource(R.drawable.status4);
			}
			String desc = "";
			// The location is used only when it has more than one character; otherwise the
			// destination line shows the label with nothing after it.
			if(errand.location != null && errand.location.length() > 1)
			{
				desc = errand.location;
			}
			thumbContent.setText(errand.content);
			destinationDesc.setText((new StringBuilder()).append("\u9001\u5230 ").append(desc).toString());
			// Statuses "2" and "3" swap to the second bottom bar and show the claimer card; status
			// "6" does so only if the errand id is not in CommonUtil.cacheMap and canEvaluate is
			// true.
			if(("2".equals(errand.status)) || ("3".equals(errand.status)) || (("6".equals(errand.status)) && (!CommonUtil.cacheMap.containsKey(errand.id)) && canEvaluate))
			{
				bottomBar2.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(View.GONE);
				claimerTips.setVisibility(View.VISIBLE);
				claimerLayout.setVisibility(View.VISIBLE);
			}
			docommentItem.setOnClickListener(new HideReplyClickListener2(this));
			connectDesc.setOnClickListener(new RefreshClickListener7(this));
			earnItem.setOnClickListener(new OpenChatClickListener(this));
			thumbCampus.setOnClickListener(new ClearCommentClickListener(this));
			thumbName.setOnClickListener(new ClearCommentClickListenerB(this));
			thumbContent.setOnClickListener(new ClearCommentClickListenerC(this));
			// Sends the read-record request with a null callback, so nothing is done with its
			// reply.
			String url = String.format("http://api.example/errands/read_record?id=%s&foxeaid=%s", new Object[] {
	        		errand.id, LoginCache.getFoxeaId()
			});
			RewardRequest.get(url, null);
			commentInput.setOnTouchListener(new HideEmotionTouchListener(this));
			emotionButton.setOnClickListener(new ToggleEmotionClickListener(this));
			emotionBoard.setAdapter(new SmileyAdapter(getActivity()));
			emotionBoard.setOnItemClickListener(new EmotionItemClickListener2(this));
			submitButton.setOnClickListener(new ResetAfterCloseClickListener(this));
			backButton.setOnClickListener(new BackClickListener11(this));
			// The menu depends on status: "1", "2" and "4" hide the warn item, "3" and "6" hide
			// the delete item, and any other status hides the whole more button.
			if("1".equals(errand.status) || ("4".equals(errand.status)))
			{
				warnMenuItem.setVisibility(View.GONE);
			} else
			if("2".equals(errand.status))
			{
				warnMenuItem.setVisibility(View.GONE);
			} else
			if(("3".equals(errand.status)) || ("6".equals(errand.status)))
			{
				deleteMenuItem.setVisibility(View.GONE);
			} else
			{
				moreButton.setVisibility(View.GONE);
			}
			// For any status other than "3", the done button stays only in the "6" evaluate case,
			// restyled with a new background and text; otherwise its parent is hidden.
			if(!"3".equals(errand.status))
			{
				if("6".equals(errand.status) && !CommonUtil.cacheMap.containsKey(errand.id) && canEvaluate)
				{
					doneItem.setBackgroundResource(R.drawable.publishbtn);
					doneText.setText("\u53EF\u8BC4\u4EF7\u540C\u5B66");
				} else
				{
					doneParentItem.setVisibility(View.GONE);
				}
			}
			moreButton.setOnClickListener(new ToggleVisibilityClickListener3(this));
			deleteMenuItem.setOnClickListener(new ShowStatusActionClickListener(this));
			warnMenuItem.setOnClickListener(new HideAndReloadClickListener(this));
			feedbackMenuItem.setOnClickListener(new OpenFragmentClickListener2(this));
			doneItem.setOnClickListener(new OpenBidClickListener(this));
			modifyPriceButton.setOnClickListener(new ModifyPriceClickListener(this));
			thumbHead.setOnClickListener(new ImpressionClickListener(this));
			claimerHead.setOnClickListener(new ClaimerImpressionClickListener(this));
			// Loads the first page of read records using pageNo and pageSize; HeadImageCallback
			// receives the result.
			url = String.format("http://api.example/errands/read_record_list?id=%s&pageno=%d&numperpage=%d", new Object[] {
	        		errand.id, Integer.valueOf(pageNo), Integer.valueOf(pageSize)
			});
			RewardRequest.get(url, new HeadImageCallback(this));
			// The comment list request carries a millisecond timestamp; JsonListCallback receives
			// the list.
			url = String.format("http://api.example/errands/v2comment_list_plus?id=%s&timestamp=%s", 
        		errand.id,
        		"" + new Date().getTime()
			);
			RewardRequest.get(url, new JsonListCallback(this));
		return rootView;
	 }
	 
	 /**
	  * Stores the errand under "thumb" so onCreateView can rebuild the screen after recreation
	  * without bindErrand being called again.
	  */
	 @Override
	 public final void onSaveInstanceState(Bundle out)
	 {
		 super.onSaveInstanceState(out);
		 out.putParcelable("thumb", errand);
	 }
	 
	 /**
	  * Below API 16 only the older removal method exists; both remove the listener added in
	  * onCreateView before the view goes away.
	  */
	 @Override
	 public final void onDestroyView() {
			if (Build.VERSION.SDK_INT < 16) {
				rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
	        } else {
	        	rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
	        }
		    super.onDestroyView();
	 }
	 
	 /**
	  * Sets the destroyed flag before the superclass teardown.
	  */
	 @Override
	 public final void onDestroy() {
			destroyed = true;
		    super.onDestroy();
	 }
}
