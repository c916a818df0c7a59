package com.minerio.util;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.minerio.im.SmileyUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An EditText that shows smileys inline: every known smiley token ("[...]", see SmileyLoader) in
 * its text that has no image yet, whether set, typed or pasted, gets its image span.
 */
public class ImageEditText extends EditText {
	private static final Pattern TOKEN = Pattern.compile("\\[[^\\]]+\\]");

	public ImageEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		Matcher matcher = TOKEN.matcher(text);
		while (matcher.find()) {
			if (getText().getSpans(matcher.start(), matcher.end(), ImageSpan.class).length == 0) {
				ImageSpan[] spans = SmileyUtils.parseSmileys(getContext(), this, matcher.group(), false).getSpans(0,
						matcher.group().length(), ImageSpan.class);
				if (spans.length > 0)
					getText().setSpan(spans[0], matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}
}
