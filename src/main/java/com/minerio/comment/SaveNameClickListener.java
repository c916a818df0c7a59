/*
 * Validates and saves a new display name typed on the alias editing screen. Blank, unchanged or
 * overlong input only produces a toast. Otherwise it notifies the fragment's alias listener, sends
 * the URL-encoded name to the server, stores it in LoginCache and navigates back.
 */
package com.minerio.comment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 保存按钮事件
 */
final class SaveNameClickListener implements OnClickListener {
	private ModifyAliasFragment fragment;

	SaveNameClickListener(ModifyAliasFragment f) {
		fragment = f;
	}

	@Override
	public final void onClick(View v) {
		// The whole save is skipped when CommonUtil reports a double click, so a quick second tap
		// sends no second request.
		if (!CommonUtil.isDoubleClick()) {
			String newName = fragment.newNameInput.getText().toString();
			// An empty name, or one equal to the name already cached by LoginCache.setUserId
			// below, is treated as invalid.
			if (newName == null || newName.length() <= 0 || newName.equals(LoginCache.getUserId())) {
				Toast.makeText(fragment.getActivity().getApplicationContext(), "请输入有效内容", Toast.LENGTH_SHORT).show();
			} else if (newName.length() >= 32) {
				// Names of 32 or more characters are rejected, so 31 characters is the longest
				// accepted.
				Toast.makeText(fragment.getActivity().getApplicationContext(), "亲，名字太长了", Toast.LENGTH_SHORT).show();
			} else {
				CommonUtil.hideKeyboard(fragment.newNameInput);
				if (null != fragment.aliasChangeListener) {
					fragment.aliasChangeListener.onAliasChanged(newName);
				}
				// If UTF-8 encoding throws, the raw name is kept as the fallback and the request
				// is still sent.
				String encodedName = newName;
				try {
					encodedName = URLEncoder.encode(newName, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				String modifyUrl = String
						.format("http://discovery.example/app/modify_content_action?content=%s&foxeaid=%s&type=%d",
								encodedName, LoginCache.getAccountId(), 1);
				// No callback is passed, so the cache update and the saved toast below do not
				// depend on the server's answer.
				RewardRequest.get(modifyUrl, null);
				LoginCache.setUserId(newName);

				Toast.makeText(fragment.getActivity().getApplicationContext(), "已保存", Toast.LENGTH_SHORT).show();
				fragment.getActivity().onBackPressed();
			}
		}
	}
}
