/*
 * Two panels share one layout, the phone step and the code step, and only one is visible at a
 * time. The click listeners wired in onCreateView receive this fragment and work through its
 * package-visible fields, as does the code request callback. phoneNumber is the number being
 * confirmed and sent, validCode is what the typed code is checked against, and codeSent records
 * the outcome of the last code request. phoneNumber must be set before showWarnDialog, requestCode
 * or submitCode run, since all three build from it.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;

/**
 * Change the phone number: new number, confirm dialog, SMS code (modify_phone), then the change (modify_content_action type 4).
 */
public final class ModifyPhoneFragment extends Fragment {
	boolean codeSent;
	boolean destroyed;
	/**
	 * Created together with the fragment and bound to the looper of the thread that constructs it.
	 */
	MessageHandler handler = new MessageHandler(this, Looper.myLooper());
	EditText phoneInput;
	String phoneNumber;
	View phoneWorkspace;
	View validCodeWorkspace;
	TextView retryText;
	String validCode;
	private EditText validCodeInput;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_modify_phone, container, false);
		phoneWorkspace = rootView.findViewById(R.id.register_phone_workspace);
		validCodeWorkspace = rootView.findViewById(R.id.register_validcode_workspace);
		phoneInput = (EditText) rootView.findViewById(R.id.phone_num);
		validCodeInput = (EditText) rootView.findViewById(R.id.valid_code);
		retryText = (TextView) rootView.findViewById(R.id.valid_code_retry);
		rootView.findViewById(R.id.phone_num_submit).setOnClickListener(new PhoneSubmitClickListener(this));
		rootView.findViewById(R.id.phone_num_login).setOnClickListener(new BackClickListener15(this));
		rootView.findViewById(R.id.valid_phone_num_modify).setOnClickListener(new ShowPanelClickListener(this));
		rootView.findViewById(R.id.valid_login).setOnClickListener(new SubmitClickListener3(this));
		rootView.findViewById(R.id.valid_submit).setOnClickListener(new RequestCodeClickListener(this));
		retryText.setOnClickListener(new RefreshClickListener8(this));
		// The screen always opens on the phone step.
		showPhoneStep();
		return rootView;
	}

	@Override
	public final void onDestroy() {
		// Set before super.onDestroy, so code still holding this fragment can tell that it is
		// gone.
		destroyed = true;
		super.onDestroy();
	}

	final void showPhoneStep() {
		phoneWorkspace.setVisibility(View.VISIBLE);
		validCodeWorkspace.setVisibility(View.GONE);
	}

	final void showWarnDialog() {
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.show();
		Window window = dialog.getWindow();
		// Set after show(): an AlertDialog installs its own content when it is shown, so a layout
		// set earlier would be replaced.
		window.setContentView(R.layout.warn_dg);
		((TextView) window.findViewById(R.id.warn_dg_online_tips)).setText("确定将手机号修改为" + phoneNumber + "？");
		((TextView) window.findViewById(R.id.warn_dg_offline_tips)).setText("确定");
		((TextView) window.findViewById(R.id.warn_dg_cancel_tips)).setText("取消");
		window.findViewById(R.id.warn_dg_offline).setOnClickListener(new ConfirmDialogClickListener(this, dialog));
		window.findViewById(R.id.warn_dg_cancel).setOnClickListener(new DismissDialogClickListener10(this, dialog));
	}

	final void onModifyConfirmed() {
		requestCode();
	}

	final void requestCode() {
		// Cleared on every request, resends included, before the new answer arrives.
		codeSent = false;
		// The countdown thread starts together with the request, not after its answer.
		new CountdownThread2(this).start();
		RewardRequest.get(String.format("http://api.campus-app.example/app/modify_phone?mobile=%s&foxeaid=%s",
				phoneNumber, LoginCache.getFoxeaId()), new ValidCodeCallback2(this));
	}

	/**
	 * Records whether the code went out and swaps the phone panel for the code panel.
	 */
	final void showValidCodeStep(boolean sent) {
		codeSent = sent;
		phoneWorkspace.setVisibility(View.GONE);
		validCodeWorkspace.setVisibility(View.VISIBLE);
	}

	final void submitCode() {
		CommonUtil.hideKeyboard(validCodeInput);
		// Only an exact match sends the modify request; while validCode is still null, equals is
		// false and the toast shows instead.
		if (validCodeInput.getText().toString().equals(validCode)) {
			RewardRequest.get(String.format("http://api.campus-app.example/app/modify_content_action?content=%s&foxeaid=%s&type=%d",
					phoneNumber, LoginCache.getFoxeaId(), 4), new ModifyResultCallback(this));
		} else {
			Toast.makeText(getActivity().getApplicationContext(), "验证码输入有误", Toast.LENGTH_SHORT).show();
		}
	}
}
