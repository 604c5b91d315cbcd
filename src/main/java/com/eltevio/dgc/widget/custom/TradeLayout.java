package com.eltevio.dgc.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 付费帖子的提示区：购买前只显示部分内容，这里提示需付费后查看 */
public class TradeLayout extends LinearLayout {

    public TradeLayout(Context context) {
        this(context, null);
    }

    public TradeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        TextView tipView = new TextView(context);
        tipView.setText("以下内容需付费后查看");
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
