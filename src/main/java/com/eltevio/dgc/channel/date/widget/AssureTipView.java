/*
 * A TextView preset in both constructors with 16dp padding on all four sides, converted to pixels
 * through DensityUtil, and line spacing of 1.3 times the normal height.
 */
package com.eltevio.dgc.channel.date.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import selnotia.fileio.DensityUtil;

/**
 * 担保交易说明（放在对话框里显示）
 */
public class AssureTipView extends TextView {

    public AssureTipView(Context context) {
        this(context, null);
    }

    public AssureTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = DensityUtil.dip2px(context, 16);
        setPadding(padding, padding, padding, padding);
        setLineSpacing(0, 1.3f);
    }
}
