/*
 * Requests a prepay order off the main thread. doInBackground builds the request XML from the
 * recharge screen, posts it to the payment gateway's unified-order endpoint and parses the XML
 * reply into a map, which onPostExecute reads on the main thread.
 */
package com.minerio.comment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.minerio.util.LoadingDialog;
import com.minerio.weixinpay.HttpUtil;

import java.util.Map;

final class PrepayTask extends AsyncTask {
	private RechargeFragment owner;
	private LoadingDialog dialog;

	private PrepayTask(RechargeFragment owner) {
		this.owner = owner;
	}

	PrepayTask(RechargeFragment owner, byte marker) {
		this(owner);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");

		byte[] entity = owner.buildPrepayXml();

		final byte[] buf = HttpUtil.post(url, entity);

		// The reply bytes are decoded with the platform's default charset.
		String content = new String(buf);

		return RechargeFragment.parseXml(content);
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object o) {
		final Map result = (Map) o;
		String prepayId = (String) result.get("prepay_id");
		// prepay_id is logged even when it is absent, in which case it shows as null.
		owner.logBuffer.append("prepay_id\n" + prepayId + "\n\n");
		// return_code reports on the call itself and result_code on the business result. Only when
		// both are SUCCESS are params stored and genPayReq2 and then startPay2 run, in that order.
		if ("SUCCESS".equals(result.get("return_code"))) {
			String resultCode = (String) result.get("result_code");
			if ("SUCCESS".equals(resultCode)) {
				owner.params = result;
				owner.genPayReq2();
				owner.startPay2(dialog);
			} else {
				dialog.dismiss();
				Toast.makeText(owner.getActivity(), "充值失败" + (String) result.get("return_msg")
						+ "[" + (String) result.get("result_code") + "]" + "["
						+ (String) result.get("err_code") + "]" + "["
						+ (String) result.get("err_code_des") + "]", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			dialog.dismiss();
			Toast.makeText(owner.getActivity(), "充值失败" + (String) result.get("return_msg") + "["
					+ (String) result.get("result_code") + "]", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected final void onPreExecute() {
		// The task creates and owns the loading dialog. The success path hands it on to startPay2,
		// and both failure paths dismiss it.
		dialog = LoadingDialog.show(owner.getActivity());
		dialog.setMessage("数据加载中...");
		dialog.show();
	}

}
