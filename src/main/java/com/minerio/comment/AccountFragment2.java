/*
 * Shows the account balance screen. onCreateView looks up the views, puts placeholder text in each
 * amount, sends one revenue request and wires each button to a listener that holds this fragment.
 * The request's AccountDataCallback writes back into the package-private fields, and the destroyed
 * flag lets it skip replies that arrive after onDestroy. balance is the number
 * WithdrawClickListener hands on to the transfer screen.
 */
package com.minerio.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerio.R;
import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;

import java.util.Date;

public final class AccountFragment2 extends Fragment {
	private View rootView;
	private ImageView backButton;
	/**
	 * These are package-private so AccountDataCallback can set them from the reply.
	 */
	TextView balanceText, upcomingText, allEarnText, tipsText;
	private TextView detailText;
	private Button transferButton, rechargeButton;
	/**
	 * Parsed from the reply's "sum". It stays 0 until the reply arrives, and a withdraw click
	 * before then passes that 0 on.
	 */
	float balance;
	/**
	 * Reset to false on each view creation and set true in onDestroy; AccountDataCallback reads it
	 * before touching any view.
	 */
	boolean destroyed;
	private View couponView, punishView;
	private ImageView detailImage;

	@Override
	public final View onCreateView(LayoutInflater infla, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = infla.inflate(R.layout.v2frag_account, container, false);
		backButton = (ImageView) rootView.findViewById(R.id.v2account_back);
		balanceText = (TextView) rootView.findViewById(R.id.v2account_balance);
		upcomingText = (TextView) rootView
				.findViewById(R.id.v2account_upcomming);
		allEarnText = (TextView) rootView.findViewById(R.id.v2account_allearn);
		transferButton = (Button) rootView
				.findViewById(R.id.v2account_transfer);
		rechargeButton = (Button) rootView
				.findViewById(R.id.v2account_recharge);
		tipsText = (TextView) rootView.findViewById(R.id.v2account_tips);
		detailText = (TextView) rootView.findViewById(R.id.v2account_detail);
		couponView = rootView.findViewById(R.id.v2account_coupon);
		punishView = rootView.findViewById(R.id.v2account_punish);
		detailImage = (ImageView) rootView
				.findViewById(R.id.v2account_detailimg);

		// Reset before the request is sent, so the placeholders and the zero balance hold until
		// the callback overwrites them.
		balance = 0f;
		balanceText.setText("读取中");
		upcomingText.setText("读取中");
		allEarnText.setText("读取中");
		tipsText.setText("读取中");
		destroyed = false;

		backButton.setOnClickListener(new BackClickListener21(this));

		// The timestamp here is the current time in whole milliseconds; unlike the list requests,
		// it is not rounded down to the second.
		RewardRequest.get(String.format(
				"http://api.example/app/v2revenue?foxeaid=%s&timestamp=%s",
				LoginCache.getAccountId(),
				Long.valueOf(new Date().getTime())),
				new AccountDataCallback(this));

		transferButton.setOnClickListener(new WithdrawClickListener(this));
		rechargeButton.setOnClickListener(new RechargeOpenListener(this));
		detailText.setOnClickListener(new BonusOpenListener(this));
		couponView.setOnClickListener(new ListOpenListener(this));
		detailImage.setOnClickListener(new DetailOpenListener(this));
		punishView.setOnClickListener(new RecordOpenListener(this));
		return rootView;
	}

	@Override
	public final void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}
}
