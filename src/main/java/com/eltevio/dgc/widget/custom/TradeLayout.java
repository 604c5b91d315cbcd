/*
 * Builds a centred vertical notice in code, without a layout resource: a fixed line saying the
 * content below must be paid for, and a price line filled in later from the post details.
 */
package com.eltevio.dgc.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.dgc.entity.api.PostsDetailsApi;

/** 付费帖子的提示区：购买前只显示部分内容，这里提示需付费后查看和价格 */
public class TradeLayout extends LinearLayout {

    private final TextView priceView;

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
        priceView = new TextView(context);
        addView(priceView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** 帖子详情到达后显示价格 */
    public void setPreClickData(PostsDetailsApi postsDetails) {
        // The price line stays empty until this is called; the pay value is appended as returned,
        // with no formatting.
        priceView.setText("价格：" + postsDetails.getPay_value());
    }
}
