/*
 * TextView whose setText turns emoji codes into images through a lazily created EmojiParser. It
 * also colours each non-overlapping occurrence of the key with MainApplication.themeColor. Null or
 * empty text skips both steps and is passed through unchanged.
 */
package selnotia.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.emoji.EmojiParser;

/** 显示文字时把表情代码（如 [smil]）换成表情图，并把 {@link #setKey(String)} 给的关键词标成主题色 */
public class CommTextView extends TextView {

	private EmojiParser emojiParser;
	private String key;

	public CommTextView(Context context) {
		super(context);
	}

	public CommTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 要高亮的关键词，下次 setText 时生效 */
	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (TextUtils.isEmpty(text)) {
			super.setText(text, type);
			return;
		}
		if (emojiParser == null) {
			emojiParser = new EmojiParser(getContext());
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(emojiParser.applyEmojiSpans(text, (int) getTextSize()));
		if (!TextUtils.isEmpty(key)) {
			// The search runs on the text after emoji spans are applied, so its indexes match the
			// builder. For example, key "aa" in "aaaa" marks 0..2 and 2..4, not 1..3.
			String plain = builder.toString();
			int from = plain.indexOf(key);
			while (from >= 0) {
				builder.setSpan(new ForegroundColorSpan(MainApplication.themeColor), from, from + key.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				from = plain.indexOf(key, from + key.length());
			}
		}
		super.setText(builder, BufferType.SPANNABLE);
	}
}
