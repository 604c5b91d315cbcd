/*
 * Divider view that inflates view_line into itself in every constructor and exposes one setter for
 * the text shown in its tv_tip label.
 */
package com.eltevio.dgc.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import selnotia.gamecommunity.R;

/**
 * Describe:带描述的分割线
 */
public class LineView extends FrameLayout {

    TextView tipView;

    public LineView(Context context) {
        super(context);
        init();
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Attaches the layout to this view, so tipView is available as soon as any constructor
     * returns.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_line, this, true);
        tipView = (TextView) findViewById(R.id.tv_tip);
    }

    /**
     * 设置提示性文本
     */
    public void setTipText(String tip){
        tipView.setText(tip);
    }
}
