/*
 * Three-step password reset: first the phone number, then a verification code, then the new
 * password entered twice. Each step is a workspace view, and exactly one is visible at a time.
 * verifyPhone moves to the code step and requests a code. A countdown thread and the
 * ValidCodeCallback3 response update the retry text and the stored code through a Handler.
 * verifyValidCode compares the typed code with the stored one, and submitPassword sends the MD5 of
 * the new password for the phone. The public codeSent and destroyed flags are shared with the
 * thread and the callbacks.
 */
package com.minerio.comment;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;
import android.support.v4.app.Fragment;

public final class ModifyPasswordFragment extends Fragment {
    /**
     * Set true by ValidCodeCallback3 when a code arrives and reset by requestValidCode; the
     * countdown thread reads it to choose its message.
     */
    public boolean codeSent = false;
    /**
     * Set in onDestroy; the countdown thread and both response callbacks check it and stop
     * touching the screen.
     */
    public boolean destroyed = false;
    private View rootView;
    private View phoneWorkspace;
    private View validWorkspace;
    private View passwordWorkspace;
    private EditText phoneInput;
    private Button phoneSubmit;
    private TextView phoneLogin;
    private TextView validPhoneText;
    private TextView validPhoneModify;
    private EditText validCodeInput;
    TextView retryText;
    private Button validSubmit;
    private TextView validLogin;
    private EditText passwordInput;
    EditText passwordAgain;
    private Button passwordSubmit;
    private TextView passwordLogin;
    /**
     * Normalized number from verifyPhone, reused by requestValidCode and submitPassword so later
     * steps use the number that passed the check.
     */
    private String phone;
    /**
     * Code from the last server response; it is null until a response arrives and after a NOUSER
     * reply, and in those cases no typed code matches.
     */
    String validCode;
    private Looper looper;
    ValidCodeHandler handler;

    /**
     * The handler is bound to the looper of the thread that constructs the fragment, so messages
     * from the countdown thread are handled there.
     */
    public ModifyPasswordFragment() {
        Looper myLooper = Looper.myLooper();
        this.looper = myLooper;
        this.handler = new ValidCodeHandler(this, myLooper);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.frag_modify_password, container, false);
        this.phoneWorkspace = this.rootView.findViewById(R.id.password_phone_workspace);
        this.validWorkspace = this.rootView.findViewById(R.id.password_validcode_workspace);
        this.passwordWorkspace = this.rootView.findViewById(R.id.password_password_workspace);
        this.phoneInput = (EditText) this.rootView.findViewById(R.id.phone_num);
        this.phoneSubmit = (Button) this.rootView.findViewById(R.id.phone_num_submit);
        this.phoneLogin = (TextView) this.rootView.findViewById(R.id.phone_num_login);
        if (LoginCache.isLoggedIn()) {
            this.phoneInput.setText(LoginCache.getCampus());
        } else {
            this.phoneInput.setText(CommonUtil.getPhoneNumber());
        }
        this.phoneSubmit.setOnClickListener(new PhoneSubmitListener(this));
        this.phoneLogin.setOnClickListener(new PhoneLoginListener(this));
        this.validPhoneModify = (TextView) this.rootView.findViewById(R.id.valid_phone_num_modify);
        this.validPhoneText = (TextView) this.rootView.findViewById(R.id.valid_phone_num);
        this.validCodeInput = (EditText) this.rootView.findViewById(R.id.valid_code);
        this.retryText = (TextView) this.rootView.findViewById(R.id.valid_code_retry);
        this.validSubmit = (Button) this.rootView.findViewById(R.id.valid_submit);
        this.validLogin = (TextView) this.rootView.findViewById(R.id.valid_login);
        this.retryText.setOnClickListener(new ValidCodeRetryListener(this));
        this.validPhoneModify.setOnClickListener(new PhoneEditListener(this));
        this.validSubmit.setOnClickListener(new ValidSubmitListener(this));
        this.validLogin.setOnClickListener(new ValidBackListener(this));
        this.passwordInput = (EditText) this.rootView.findViewById(R.id.password_num);
        this.passwordAgain = (EditText) this.rootView.findViewById(R.id.password_num_again);
        this.passwordSubmit = (Button) this.rootView.findViewById(R.id.password_num_submit);
        this.passwordLogin = (TextView) this.rootView.findViewById(R.id.password_num_login);
        this.passwordSubmit.setOnClickListener(new PasswordSubmitListener(this));
        this.passwordLogin.setOnClickListener(new PasswordBackListener(this));
        // Starting on the phone step hides the code and password workspaces until they are
        // reached.
        showPhoneStep();
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        this.destroyed = true;
        super.onDestroy();
    }

    /**
     * PhoneEditListener also calls this to go back from the code step; the typed text and the
     * stored code are left as they were.
     */
    final void showPhoneStep() {
        this.phoneWorkspace.setVisibility(View.VISIBLE);
        this.validWorkspace.setVisibility(View.GONE);
        this.passwordWorkspace.setVisibility(View.GONE);
    }

    final void verifyPhone() {
        // A normalized result of exactly 11 characters passes; null or any other length shows the
        // invalid-number toast and stays on this step.
        this.phone = CommonUtil.normalizePhone(this.phoneInput.getText().toString());
        if (this.phone == null || this.phone.length() != 11) {
            Toast.makeText(getActivity().getApplicationContext(), "请输入合法的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        CommonUtil.hideKeyboard(this.phoneInput);
        this.validPhoneText.setText(this.phone);
        this.phoneWorkspace.setVisibility(View.GONE);
        this.validWorkspace.setVisibility(View.VISIBLE);
        this.passwordWorkspace.setVisibility(View.GONE);
        // The countdown and the request start at the moment the code step appears.
        requestValidCode();
    }

    /**
     * Each call, including retries from ValidCodeRetryListener, resets codeSent, starts a new
     * countdown thread and sends a new request.
     */
    final void requestValidCode() {
        // Reset first, so the countdown shows seconds until this request's response sets the flag
        // again.
        this.codeSent = false;
        new ValidCodeCountdownThread(this).start();
        RewardRequest.get(String.format("http://api.example/app/modify_validcode?mobile=%s", new Object[]{this.phone}), new ValidCodeCallback3(this));
    }

    /**
     * Only a typed code equal to validCode opens the password step; while validCode is null,
     * equals returns false.
     */
    final void verifyValidCode() {
        String acquiredValidCode = this.validCodeInput.getText().toString();
        CommonUtil.hideKeyboard(this.validCodeInput);
        if (acquiredValidCode == null || !acquiredValidCode.equals(this.validCode)) {
            Toast.makeText(getActivity().getApplicationContext(), "验证码输入有误", Toast.LENGTH_SHORT).show();
            return;
        }
        this.phoneWorkspace.setVisibility(View.GONE);
        this.validWorkspace.setVisibility(View.GONE);
        this.passwordWorkspace.setVisibility(View.VISIBLE);
    }

    /**
     * Both entries must pass CommonUtil.isValidLength and be equal before anything is sent; the
     * password goes out as CommonUtil.md5 of the text.
     */
    final void submitPassword() {
        String password = this.passwordInput.getText().toString();
        String passwordAgainString = this.passwordAgain.getText().toString();
        if (!CommonUtil.isValidLength(password) || !CommonUtil.isValidLength(passwordAgainString)) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.wrong_password), Toast.LENGTH_SHORT).show();
        }  else if (passwordAgainString.equals(password)) {
            // PasswordChangeCallback leaves the screen when the request succeeds.
            RewardRequest.get(String.format("http://api.example/app/modify_nx_password?mobile=%s&password=%s", new Object[]{this.phone, CommonUtil.md5(password)}), new PasswordChangeCallback(this));
        } else {
            Toast.makeText(getActivity(), "两次密码不一致", Toast.LENGTH_SHORT).show();
        }
    }
}
