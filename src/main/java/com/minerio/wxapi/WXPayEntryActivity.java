/*
 * Receives WeChat SDK callbacks after a payment and shows the outcome in a custom dialog. onCreate
 * and onNewIntent both pass their intent to the SDK handler, which calls back onResp on this
 * activity. A payment response builds a dialog whose button closes it and the activity, while any
 * other response type finishes the activity at once.
 */
package com.minerio.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.minerio.R;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;
	AlertDialog payDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the latest delivered intent.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
	}

	/**
	 * 支付返回结果处理
	 */
	@Override
	public void onResp(BaseResp resp) {
		Log.d("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);

		if (resp.getType() == 5) {// 微信支付返回
			payDialog = new AlertDialog.Builder(WXPayEntryActivity.this).create();
			// show() runs before setContentView on the window, so the dialog window is built when
			// the custom layout replaces its content.
			payDialog.show();
			payDialog.setCanceledOnTouchOutside(false);
			Window window = payDialog.getWindow();
			window.setContentView(R.layout.warn_dg);
			View cancel = window.findViewById(R.id.warn_dg_offline);
			window.findViewById(R.id.warn_dg_cancel).setVisibility(View.GONE);
			TextView msgTv = (TextView) window.findViewById(R.id.warn_dg_online_tips);
			TextView msgTw = (TextView) window.findViewById(R.id.warn_dg_offline_tips);
			if (resp.errCode == 0) {// 支付成功
				msgTv.setText("充值成功");
			} else if (BaseResp.ErrCode.ERR_USER_CANCEL == resp.errCode) {// 取消充值
				msgTv.setText("充值取消");
			} else {
				// errStr is concatenated as is, so a null value prints as "null".
				msgTv.setText("充值失败:" + resp.errStr);
			}
			msgTw.setText("确定");
			// This view is the only way out, since touches outside do not cancel the dialog.
			cancel.setOnClickListener(new DialogDismissListener(this));
		} else {
			finish();
		}

	}

}
