/*
 * Runs the withdrawal screen. onCreateView binds the views, preselects 10, requests the current
 * balance and attaches one listener per control. The preset listeners share selectedAmount and
 * amountInput, and BalanceCallback fills in balance. submitTransfer then checks the amount,
 * account and name in that order, sends the request through RewardRequest.get and hands the reply
 * to TransferSubmitCallback.
 */
package com.minerio.comment;

import android.os.Bundle;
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
import java.util.Date;
import android.support.v4.app.Fragment;

public final class TransferFragment extends Fragment {

    /**
     * Set only to 1 in this class, which makes the request type "zhifubao".
     */
    private int payMethod;
    /**
     * Every callback checks this before touching views; onDestroy sets it to true.
     */
    boolean destroyed;

    private ImageView backView;

    ImageView tenView;
    ImageView twentyView;
    ImageView thirtyView;
    ImageView fiftyView;
    ImageView hundredView;
    ImageView otherView;
    Button submitButton;

    EditText amountInput;
    private EditText accountInput;
    private EditText nameInput;
    TextView balanceText;
    View fragView;

    /**
     * Holds 10, 20, 30, 50 or 100 for a preset, 300 for typed-amount mode, or 0 when nothing is
     * chosen.
     */
    int selectedAmount;
    /**
     * Upper limit for a transfer; it stays 0 until BalanceCallback or setBalance changes it.
     */
    float balance = 0;

    /**
     * Expects SubmitClickListener4 to have relabeled and disabled the button already. Every
     * rejection restores the label and clickability; only the final branch hides the button until
     * TransferSubmitCallback answers.
     */
    final void submitTransfer() {
        String value = amountInput.getText().toString();
        // The checks run in order and the first one that fails wins. With balance 25.5, an empty
        // string fails here, "30" fails the balance check, "0.001" fails the minimum, and "20"
        // goes on to the account and name checks.
        if (value == null || value.length() <= 0 || !CommonUtil.isDecimalNumber(value)) {
            //提示输入重
            Toast.makeText(getActivity(), "输入金额有误", Toast.LENGTH_SHORT).show();
            submitButton.setText("确定");
            submitButton.setClickable(true);
        } else if (Float.parseFloat(value) > balance) {
            //余额不足
            Toast.makeText(getActivity(), "余额不足", Toast.LENGTH_SHORT).show();
            submitButton.setText("确定");
            submitButton.setClickable(true);
        } else if (Float.parseFloat(value) < 0.01) {
            //输入金额小于0.01
            Toast.makeText(getActivity(), "转出不能为空", Toast.LENGTH_SHORT).show();
            submitButton.setText("确定");
            submitButton.setClickable(true);
        } else {
            String account = accountInput.getText().toString();
            String name = nameInput.getText().toString();
            if (account != null && account.length() > 0) {
                if (name != null && name.length() > 0) {
                    try {
                        // If encoding throws, the account and name are sent exactly as typed.
                        account = URLEncoder.encode(account, "UTF-8");
                        name = URLEncoder.encode(name, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String type = 1 == payMethod ? "zhifubao" : "weixin";
                    // Hidden rather than disabled, so only TransferSubmitCallback.onFailure brings
                    // it back for a retry.
                    submitButton.setVisibility(View.GONE);
                    RewardRequest.get(String.format("http://api.example/minerio/transfer_application?foxeaid=%s&value=%s&account=%s&name=%s&type=%s",
                            LoginCache.getAccountId(), value, account, name, type), new TransferSubmitCallback(this));
                } else {
                    //未输入用户名
                    Toast.makeText(getActivity(), "请输入有效姓名", Toast.LENGTH_SHORT).show();
                    submitButton.setText("确定");
                    submitButton.setClickable(true);
                }
            } else {
                //未输入账号
                Toast.makeText(getActivity(), "请输入有效账号", Toast.LENGTH_SHORT).show();
                submitButton.setText("确定");
                submitButton.setClickable(true);
            }
        }
    }

    /**
     * Only stores the value; balanceText keeps whatever it already shows.
     */
    final void setBalance(float value) {
        balance = value;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragView = inflater.inflate(R.layout.frag_transfer, container, false);
        backView = (ImageView) fragView.findViewById(R.id.transfer_back);
        tenView = (ImageView) fragView.findViewById(R.id.transfer_ten);
        twentyView = (ImageView) fragView.findViewById(R.id.transfer_twenty);
        thirtyView = (ImageView) fragView.findViewById(R.id.transfer_thirty);
        fiftyView = (ImageView) fragView.findViewById(R.id.transfer_fifty);
        hundredView = (ImageView) fragView.findViewById(R.id.transfer_hundred);
        otherView = (ImageView) fragView.findViewById(R.id.transfer_other);

        destroyed = false;

        balanceText = (TextView) fragView.findViewById(R.id.transfer_balance_num);
        // Shows the balance held at this moment, "0.0" on a fresh fragment, until BalanceCallback
        // replaces the text.
        balanceText.setText("可转出余额" + balance + "元，预计三个工作日内到账");

        amountInput = (EditText) fragView.findViewById(R.id.transfer_transfer_value);
        accountInput = (EditText) fragView.findViewById(R.id.transfer_account);
        nameInput = (EditText) fragView.findViewById(R.id.transfer_name);
        submitButton = (Button) fragView.findViewById(R.id.transfer_submit);

        payMethod = 1;
        // Ten starts selected, so amountInput holds "10" and a first tap on ten deselects it.
        selectedAmount = 10;
        amountInput.setText("" + selectedAmount);

        // The millisecond timestamp makes each balance request URL distinct.
        RewardRequest.get(String.format("http://api.example/minerio/revenue?foxeaid=%s&timestamp=%s",
                LoginCache.getAccountId(), new Date().getTime()), new BalanceCallback(this));

        backView.setOnClickListener(new BackClickListener20(this));
        submitButton.setOnClickListener(new SubmitClickListener4(this));
        tenView.setOnClickListener(new TenClickListener(this));
        twentyView.setOnClickListener(new TwentyClickListener(this));
        thirtyView.setOnClickListener(new ThirtyClickListener(this));
        fiftyView.setOnClickListener(new FiftyClickListener(this));
        hundredView.setOnClickListener(new HundredClickListener(this));
        otherView.setOnClickListener(new OtherAmountClickListener(this));

        return fragView;
    }

    @Override
    public final void onDestroy() {
        // Set before super.onDestroy, so any pending callbacks see it.
        destroyed = true;
        super.onDestroy();
    }
}
