/*
 * Lets the user write feedback and posts it to the server. The content text, prefixed with the
 * phone entry and a double underscore, is URL-encoded and sent with the account id and feedbackId,
 * and FeedbackCallback handles the reply. The destroyed flag, set in onDestroy, keeps that
 * callback from touching the activity once the fragment is gone. feedbackId comes from
 * setFeedbackId before creation or from saved state.
 */
package com.minerio.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class FeedbackFragment extends Fragment {
	private View rootView;
	private ImageView backButton;
	private TextView phoneNumView;
	private EditText contentInput;
	private Button submitButton;
	private String feedbackId;
	private EditText phoneInput;
	/**
	 * Read by FeedbackCallback; set back to false each time the view is created.
	 */
	boolean destroyed;

	final void submitFeedback() {
		String text = contentInput.getText().toString();
		if (text != null && text.length() > 0) {
			if (phoneInput.getText().toString() != null) {
				// With phone "138" and content "hi" the sent text is "138__hi"; an empty phone
				// field still adds the "__" separator.
				text = phoneInput.getText().toString() + "__" + text;
			}
			try {
				// Encoding the whole combined text keeps characters such as & and = from breaking
				// the query string.
				text = URLEncoder.encode(text, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				Toast.makeText(getActivity().getApplicationContext(), "输入有误",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The screen stays open after posting; only FeedbackCallback's success path leaves it.
			CommonUtil.hideKeyboard(contentInput);
			RewardRequest.post(String.format(
					"http://api.servicehub.example/app/feedback?foxeaid=%s&id=%s&content=%s&type=%s",
					LoginCache.getAccountId(), this.feedbackId, text, "1"),
					new FeedbackCallback(this));
		} else {
			// Empty content only shows a toast, and nothing is sent.
			Toast.makeText(getActivity().getApplicationContext(), "别闹，输入不能为空",
					Toast.LENGTH_SHORT).show();
		}
	}

	final void setFeedbackId(String id) {
		this.feedbackId = id;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_feedback, container, false);
		backButton = (ImageView) this.rootView
				.findViewById(R.id.feedback_back);
		phoneNumView = (TextView) this.rootView
				.findViewById(R.id.feedback_phonenum);
		contentInput = (EditText) this.rootView
				.findViewById(R.id.feedback_content);
		submitButton = (Button) this.rootView
				.findViewById(R.id.feedback_submit);
		phoneInput = (EditText) this.rootView.findViewById(R.id.feedback_phone);
		destroyed = false;
		// The phone field is made visible only for users who are not logged in; otherwise its
		// layout visibility stands.
		if (!LoginCache.isLoggedIn()) {
			phoneInput.setVisibility(View.VISIBLE);
		}
		// Defaults to id "1" when setFeedbackId was not called; the saved id wins after recreation.
		if (feedbackId == null)
			feedbackId = "1";
		if (savedInstanceState != null) {
			feedbackId = savedInstanceState.getString("id");
		}
		backButton.setOnClickListener(new FeedbackBackListener(this));
		phoneNumView.setOnClickListener(new FeedbackPhoneListener(this));
		submitButton.setOnClickListener(new FeedbackSubmitListener(this));
		return rootView;
	}

	@Override
	public final void onDestroy() {
		this.destroyed = true;
		super.onDestroy();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("id", feedbackId);
	}
}
