/*
 * EditText for text that holds emoji codes. insertEmoji replaces the selection with the given text
 * and re-applies emoji spans through a lazily created EmojiParser. deleteEmoji removes one
 * character before the cursor, or the whole bracketed code when that code is listed in
 * R.array.emoji_titles.
 */
package selnotia.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.eltevio.dgc.emoji.EmojiParser;

import java.util.Arrays;

import selnotia.gamecommunity.R;

/** 可插入表情的输入框：表情以代码（如 [smil]）保存，显示为表情图；删除时整个表情代码一起删 */
public class CommEditText extends EditText {

	private EmojiParser emojiParser;

	public CommEditText(Context context) {
		super(context);
	}

	public CommEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private EmojiParser parser() {
		if (emojiParser == null) {
			emojiParser = new EmojiParser(getContext());
		}
		return emojiParser;
	}

	/** 在光标处插入表情代码（或文字），表情显示为图 */
	public void insertEmoji(String emojiText) {
		// Selection values are -1 when there is no cursor, so they are clamped to 0. Min and max
		// are used because start may be past end.
		int start = Math.max(getSelectionStart(), 0);
		int end = Math.max(getSelectionEnd(), 0);
		Editable editable = getText();
		editable.replace(Math.min(start, end), Math.max(start, end), emojiText);
		// The cursor is computed before setText, which resets the selection. For example,
		// selection 3..5 with "[smil]" gives cursor 3 + 6 = 9.
		int cursor = Math.min(start, end) + emojiText.length();
		setText(parser().applyEmojiSpans(editable, (int) getTextSize()));
		setSelection(cursor);
	}

	/** 删除光标前的一个字；光标前是完整的表情代码时整个删掉 */
	public void deleteEmoji() {
		int cursor = getSelectionStart();
		if (cursor <= 0) {
			return;
		}
		Editable editable = getText();
		int from = cursor - 1;
		if (editable.charAt(cursor - 1) == ']') {
			// Searches back from the ']' for the nearest '['. For example, "hi[smil]" with cursor
			// 8 finds index 2, and "[smil]" is removed whole only if it is a listed title;
			// otherwise only the ']' is deleted.
			int open = editable.toString().lastIndexOf('[', cursor - 1);
			if (open >= 0 && Arrays.asList(getResources().getStringArray(R.array.emoji_titles))
					.contains(editable.subSequence(open, cursor).toString())) {
				from = open;
			}
		}
		editable.delete(from, cursor);
	}
}
