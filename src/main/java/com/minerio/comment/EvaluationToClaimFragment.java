/*
 * Evaluation screen where the user gives a counterpart a star score and option bits, may type
 * text, and submits it all as one GET request. The fragment owns score and flags, but this
 * package's click listeners write them directly and repaint the icons, and submitEvaluation only
 * reads them. Name, head URL, id and counterpart id come from setTarget before the view is built,
 * or from the saved Bundle after recreation, so the Bundle keys in onCreateView and
 * onSaveInstanceState must match. showShieldDialog passes the dialog itself to the listeners of
 * its two buttons.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.adapter.MessageThumbAdapter;
import com.minerio.model.Errand;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;

import java.io.UnsupportedEncodingException;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.support.v4.app.Fragment;

public final class EvaluationToClaimFragment extends Fragment {
	private View rootView;
	/**
	 * Star score from 0 to 5. The one- to four-star listeners set their own number, or 0 on a
	 * repeat tap, and a score of 0 blocks submission.
	 */
	int score;
	/**
	 * Bitmask of toggled options. Each toggle XORs its own bit (the anonymous option flips
	 * 0x1000), and the decimal value leads the submitted content.
	 */
	int flags;
	String counterpartId;
	private String userId;
	private String userName;
	private String headUrl;

	private ImageView backButton;

	ImageView headImage;

	private TextView usernameText;
	TextView scoreText;
	ImageView star1;
	ImageView star2;
	ImageView star3;
	ImageView star4;
	ImageView star5;
	ImageView tag1;
	ImageView tag2;
	ImageView tag3;
	ImageView tag4;
	ImageView tag5;
	ImageView presetTag1;
	ImageView presetTag2;
	ImageView presetTag3;
	ImageView anonymousIcon;
	private EditText inputEdit;
	private Button submitButton;
	ImageView moreButton;
	View shieldItem;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		System.gc();
		// On recreation the Bundle values replace any fields that were set earlier.
		if (savedInstanceState != null) {
			userName = savedInstanceState.getString("name");
			headUrl = savedInstanceState.getString("head_url");
			userId = savedInstanceState.getString("id");
			counterpartId = savedInstanceState.getString("counterpart_foxeaid");
		}
		rootView = inflater.inflate(R.layout.frag_evaluationtoclaim, container, false);
		backButton = (ImageView) rootView.findViewById(R.id.evaluationtoclaim_back);
		headImage = (ImageView) rootView.findViewById(R.id.evaluationtoclaim_head);
		usernameText = (TextView) rootView.findViewById(R.id.evaluationtoclaim_username);
		scoreText = (TextView) rootView.findViewById(R.id.evaluationtoclaim_score);
		star1 = (ImageView) rootView.findViewById(R.id.evaluationtoclaim_star1);
		star2 = (ImageView) rootView.findViewById(R.id.evaluationtoclaim_star2);
		star3 = (ImageView) rootView.findViewById(R.id.evaluationtoclaim_star3);
		star4 = (ImageView) rootView.findViewById(R.id.evaluationtoclaim_star4);
		star5 = (ImageView) rootView.findViewById(R.id.evaluationtoclaim_star5);
		tag1 = (ImageView) rootView.findViewById(R.id.evaluationtoclaim_g1);
		tag2 = (ImageView) rootView.findViewById(R.id.evaluationtoclaim_g2);
		tag3 = (ImageView) rootView.findViewById(R.id.evaluationtoclaim_g3);
		tag4 = (ImageView) rootView.findViewById(R.id.evaluationtoclaim_g4);
		tag5 = (ImageView) rootView.findViewById(R.id.evaluationtoclaim_g5);
		presetTag1 = (ImageView) rootView.findViewById(R.id.evaluationtoclaim_ec1);
		presetTag2 = (ImageView) rootView.findViewById(R.id.evaluationtoclaim_ec2);
		presetTag3 = (ImageView) rootView.findViewById(R.id.evaluationtoclaim_ec3);
		anonymousIcon = (ImageView) rootView.findViewById(R.id.evaluationtoclaim_ec4);
		inputEdit = (EditText) rootView.findViewById(R.id.evaluationtoclaim_input);
		submitButton = (Button) rootView.findViewById(R.id.evaluationtoclaim_submit);
		moreButton = (ImageView) rootView.findViewById(R.id.evaluationtoclaim_more);
		shieldItem = rootView.findViewById(R.id.evaluationtoclaim_shield_item);

		// If any one of the three is null, all three become "", so a missing head URL alone also
		// blanks the name and the id sent with the request.
		if (userName == null || headUrl == null || userId == null) {
			this.userName = "";
			this.headUrl = "";
			this.userId = "";
		}
		// Selections start empty on every view creation, and score and flags are not saved in the
		// Bundle, so a rotation drops them.
		this.score = 0;
		this.flags = 0;
		usernameText.setText(this.userName);
		// The head image loads asynchronously, and HeadImageLoadListener2 swaps in a round copy
		// when it arrives.
		ImageLoader.getInstance().displayImage(this.headUrl, this.headImage, new HeadImageLoadListener2(this));
		tag1.setOnClickListener(new OptionToggleListener(this));
		tag2.setOnClickListener(new ToggleTag2Listener(this));
		tag3.setOnClickListener(new ToggleTag3Listener(this));
		tag4.setOnClickListener(new ToggleTag4Listener(this));
		tag5.setOnClickListener(new ToggleTag5Listener(this));
		presetTag1.setOnClickListener(new ToggleEp1Listener(this));
		presetTag2.setOnClickListener(new ToggleEp2Listener(this));
		presetTag3.setOnClickListener(new ToggleEp3Listener(this));
		anonymousIcon.setOnClickListener(new AnonymousToggleListener(this));
		star1.setOnClickListener(new OneStarClickListener(this));
		star2.setOnClickListener(new TwoStarClickListener(this));
		star3.setOnClickListener(new ThreeStarClickListener(this));
		star4.setOnClickListener(new FourStarClickListener(this));
		star5.setOnClickListener(new StarRatingListener(this));
		moreButton.setOnClickListener(new ToggleBarListener(this));
		shieldItem.setOnClickListener(new ClaimClickListener3(this));
		backButton.setOnClickListener(new BackPressListener(this));
		submitButton.setOnClickListener(new ParticipateClickListener(this));
		return rootView;
	}

	@Override
	public void onDestroy() {
		// The keyboard is hidden from inputEdit before teardown so it does not stay open over the
		// next screen.
		CommonUtil.hideKeyboard(inputEdit);
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("name", userName);
		outState.putString("head_url", headUrl);
		outState.putString("id", userId);
		outState.putString("counterpart_foxeaid", counterpartId);
	}

	/**
	 * Stores the identity that onCreateView and submitEvaluation use; it has to run before the
	 * view is created for the name and head image to appear.
	 */
	final void setTarget(String name, String head_url, String id, String counterpartId,
			Errand currentErrand, MessageThumbAdapter msgThumbs) {
		this.userName = name;
		this.headUrl = head_url;
		this.userId = id;
		this.counterpartId = counterpartId;
	}

	/**
	 * The checks run in order: no score shows the star prompt, then no flags and no text shows the
	 * content prompt, so a score with text alone, or with a tag alone, passes.
	 */
	final void submitEvaluation() {
		String content;
		String request_url;

		content = inputEdit.getText().toString();
		if (content == null || content.length() <= 0) {
			content = "";
		}
		if (score == 0) {
			Toast.makeText(EvaluationToClaimFragment.this.getActivity().getApplicationContext(), "请为服务打星评分",
					Toast.LENGTH_LONG).show();
			return;
		} else if ((this.flags == 0) && (content.length() <= 0)) {
			Toast.makeText(EvaluationToClaimFragment.this.getActivity().getApplicationContext(), "请选择或输入评价内容",
					Toast.LENGTH_LONG).show();
			return;
		} 
		// Sent as "<selected tag mask>:<free text>"
		content = this.flags + ":" + content;
		// Example: flags 4096 with text "ok" gives "4096:ok", which encodes to "4096%3Aok", so the
		// colon and any spaces or Chinese text fit in the query. UTF-8 is always supported, so the
		// catch does not fire in practice.
		try {
			content = java.net.URLEncoder.encode(content, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The request carries the evaluated id, the logged-in account as consumer, counterpartId
		// as servant and the current time in milliseconds.
		request_url = String.format(
				"http://discovery.server.example/minerio/do_evaluationtoall" +
				"?id=%s&consumer=%s&servant=%s&score=%d&content=%s&timestamp=%s",
				this.userId, LoginCache.getAccountId(), this.counterpartId, this.score, 
				content, new java.util.Date().getTime());
		// The second argument is null and the screen closes right after this call, so nothing here
		// reads the response or reports a failure.
		RewardRequest.get(request_url, null);
		CommonUtil.cacheMap.put(this.userId, "0");
		EvaluationToClaimFragment.this.getActivity().onBackPressed();
	}

	/**
	 * Builds a confirm dialog from warn_dg. show() runs before setContentView on its window so the
	 * custom layout replaces the default content, and a tap outside dismisses it.
	 */
	final void showShieldDialog() {
		final AlertDialog termsDialog = new AlertDialog.Builder(getActivity())
				.create();
		termsDialog.show();
		termsDialog.setCanceledOnTouchOutside(true);

		Window window = termsDialog.getWindow();
		window.setContentView(R.layout.warn_dg);
		View shield_btn = window.findViewById(R.id.warn_dg_offline);
		View cancel_btn = window.findViewById(R.id.warn_dg_cancel);
		TextView online_tips = (TextView) window
				.findViewById(R.id.warn_dg_online_tips);
		TextView offline_tips = (TextView) window
				.findViewById(R.id.warn_dg_offline_tips);
		TextView cancel_tips = (TextView) window
				.findViewById(R.id.warn_dg_cancel_tips);
		online_tips.setText("屏蔽对方后，对方再也不能接你的单子了\n亲，确定要屏蔽？");
		offline_tips.setText("我意已决");
		cancel_tips.setText("我点错了");
		shield_btn.setOnClickListener(new BlockUserListener(this, termsDialog));
		cancel_btn.setOnClickListener(new DismissDialogListener(this, termsDialog));
	}
}
