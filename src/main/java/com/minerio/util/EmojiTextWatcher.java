/*
 * Rejects inserted text containing emoji in a ContainsEmojiEditText. beforeTextChanged records the
 * cursor position and the previous text in the edit text's fields. onTextChanged checks insertions
 * of two or more characters, and on emoji restores that text, moves the cursor to the end and
 * shows a toast. The ignoreChange flag makes both callbacks skip the edit caused by that restore.
 */
package com.minerio.util;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.Toast;

final class EmojiTextWatcher implements TextWatcher {
	private ContainsEmojiEditText editText;

	EmojiTextWatcher(ContainsEmojiEditText containsEmojiEditText) {
		editText = containsEmojiEditText;
	}

	@Override
	public final void afterTextChanged(final Editable s) {
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
		if (editText.ignoreChange) {
			return;
		}
		editText.cursorPosition = editText.getSelectionEnd();

		// set and record prieviousText
		editText.previousText = s.toString();
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
		if (editText.ignoreChange) {
			editText.ignoreChange = false;
			return;
		}

		final int cursorEnd = editText.cursorPosition + count;
		// Insertions shorter than two characters are not checked.
		if (count >= 2) {
			CharSequence input;
			// Clamps the end of the inserted range to the text length so subSequence stays in
			// bounds.
			if (cursorEnd < s.length()) {
				input = s.subSequence(editText.cursorPosition, editText.cursorPosition + count);
			} else {
				input = s.subSequence(editText.cursorPosition, s.length());
			}
			if (ContainsEmojiEditText.containsEmoji(input.toString())) {
				// Set before setText so the change callbacks fired by the restore are skipped, and
				// onTextChanged then clears the flag.
				editText.ignoreChange = true;
				Toast.makeText(editText.context, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
				editText.setText(editText.previousText);
				final CharSequence text = editText.getText();
				if (text instanceof Spannable) {
					final Spannable spanText = (Spannable) text;
					Selection.setSelection(spanText, text.length());
				}
				return;
			}
		}
	}

}
