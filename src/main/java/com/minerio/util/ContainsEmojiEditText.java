package com.minerio.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that refuses typed or pasted emoji (characters outside the basic plane); the
 * EmojiTextWatcher puts back the previous text and tells why.
 */
public class ContainsEmojiEditText extends EditText {
	Context context;
	int cursorPosition;
	boolean ignoreChange;
	String previousText;

	public ContainsEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		addTextChangedListener(new EmojiTextWatcher(this));
	}

	static boolean containsEmoji(String text) {
		for (int i = 0; i < text.length(); i++) {
			if (Character.isSurrogate(text.charAt(i)))
				return true;
		}
		return false;
	}
}
