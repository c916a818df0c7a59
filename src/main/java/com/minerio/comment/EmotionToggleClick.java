/*
 * Switches the comment box between the smiley board and the soft keyboard. It shares layoutReady
 * and layoutListener with the keyboard layout listener. It sets the flag so that the listener
 * ignores the layout pass this toggle causes. The board, button icon and keyboard are swapped
 * while the listener is detached, and the listener is attached again afterwards.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class EmotionToggleClick implements View.OnClickListener {

	private PunishClaimedFragment fragment;

	EmotionToggleClick(final PunishClaimedFragment claimedFragment) {
		fragment = claimedFragment;
	}

	@Override
	public final void onClick(View v) {
		// 跳过下一次布局回调
		fragment.layoutReady = true;
		// 先把之前的删掉避免累加，影响底部高度
		if (Build.VERSION.SDK_INT < 16) {
			// removeOnGlobalLayoutListener exists only from API 16, so older releases need the
			// deprecated spelling; both remove the same stored instance.
			fragment.rootView.getViewTreeObserver()
					.removeGlobalOnLayoutListener(fragment.layoutListener);
		} else {
			fragment.rootView.getViewTreeObserver()
					.removeOnGlobalLayoutListener(fragment.layoutListener);
		}
		if (fragment.emotionBoard.getVisibility() == View.VISIBLE) {
			fragment.emotionBoard.setVisibility(View.GONE);
			fragment.emotionButton.setImageResource(R.drawable.emotion);
			// 收起表情面板时弹出键盘
			CommonUtil.showOrHideKeyboard(true, fragment.commentInput);
			// 输入框获取焦点，使键盘回弹
			fragment.commentInput.requestFocus();
		} else {
			// 打开表情面板时保持键盘收回状态
			CommonUtil.showOrHideKeyboard(false, fragment.commentInput);
			fragment.emotionBoard.setVisibility(View.VISIBLE);
			fragment.emotionButton
					.setImageResource(R.drawable.emotion_pressed);
			// 输入框获取焦点
			fragment.commentInput.requestFocus();
		}
		// 重新注册监听
		fragment.rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				fragment.layoutListener);
	}
}
