/*
 * Formats a price into spans and shows it. setSmallTextSize, setType and setText each store one
 * field and rebuild through show(), so they can be called in any order. show() calls super.setText
 * so the formatted result does not go back through this class. setText(String) is an overload: a
 * CharSequence passed to the inherited setText is shown as-is, without formatting.
 */
package com.eltevio.dgc.channel.date.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 价格显示：现金（type 0）为 "￥12.50"，货币符号和小数部分用小字；积分（type 1）为 "12积分"，"积分"用小字
 */
public class DateMoneyView extends TextView {
    public static final int TYPE_CASH = 0;
    public static final int TYPE_POINTS = 1;

    private int type = TYPE_CASH;
    /**
     * A style resource id. 0 means no span is added, so the small parts render at the normal size.
     */
    private int smallStyle;
    private String value = "";

    public DateMoneyView(Context context) {
        super(context);
    }

    public DateMoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param styleRes 小字部分的文字样式（如 R.style.text_size_small_small）
     */
    public void setSmallTextSize(int styleRes) {
        smallStyle = styleRes;
        show();
    }

    public void setType(int type) {
        this.type = type;
        show();
    }

    public void setText(String value) {
        this.value = value == null ? "" : value;
        show();
    }

    private void show() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        // An empty value clears the view entirely, with no currency symbol or points label.
        if (TextUtils.isEmpty(value)) {
            super.setText(text);
            return;
        }
        if (type == TYPE_POINTS) {
            text.append(value);
            appendSmall(text, "积分");
        } else {
            appendSmall(text, "￥");
            // Splits at the first dot. For "12.50" this gives a small "￥", a normal "12" and a
            // small ".50". "12" has no dot, so nothing is appended after it.
            int dot = value.indexOf('.');
            text.append(dot < 0 ? value : value.substring(0, dot));
            if (dot >= 0) {
                appendSmall(text, value.substring(dot));
            }
        }
        super.setText(text);
    }

    private void appendSmall(SpannableStringBuilder text, String part) {
        int start = text.length();
        text.append(part);
        if (smallStyle != 0) {
            // The span covers only the part just appended, from start to the new end.
            text.setSpan(new TextAppearanceSpan(getContext(), smallStyle), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
