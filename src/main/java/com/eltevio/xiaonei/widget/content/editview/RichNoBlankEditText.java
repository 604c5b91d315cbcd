package com.eltevio.xiaonei.widget.content.editview;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import selnotia.widget.CommEditText;

/** 包着一个表情输入框的容器，输入框开头不能输入空白（空格、换行） */
public class RichNoBlankEditText extends FrameLayout {

    private final CommEditText editText;

    public RichNoBlankEditText(Context context) {
        this(context, null);
    }

    public RichNoBlankEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new CommEditText(context);
        editText.setBackground(null);
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only input that lands at the very start is filtered; text typed after existing
                // content passes unchanged.
                if (dstart > 0) {
                    return null;
                }
                int i = start;
                while (i < end && Character.isWhitespace(source.charAt(i))) {
                    i++;
                }
                // Leading whitespace is stripped from what is inserted. Pasting "  hi" at the
                // start gives "hi", and all-blank input becomes empty; null keeps the source as it
                // is.
                return i == start ? null : source.subSequence(i, end);
            }
        }});
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }
}
